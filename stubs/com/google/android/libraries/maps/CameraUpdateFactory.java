// Stand-in for the unserved Maps SDK: makes camera moves, to a point and zoom, or to the largest
// zoom (at most GoogleMap.MAX_ZOOM) that shows given bounds within the map less a padding.
package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(latLng, zoom));
    }

    /** Centres the bounds (in Mercator space) and fits them into the map, padding px from each edge. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            double west = bounds.southwest.longitude;
            double east = bounds.northeast.longitude;
            if (east < west) {
                east += 360.0; // crosses the antimeridian
            }
            double north = Mercator.y(bounds.northeast.latitude);
            double south = Mercator.y(bounds.southwest.latitude);
            double spanX = (east - west) / 360.0;
            double spanY = south - north;
            double availableX = Math.max(1, width - 2 * padding);
            double availableY = Math.max(1, height - 2 * padding);
            // A zero span gives an infinite zoom, so a single point ends at the maximum zoom.
            double zoom = Math.min(log2(availableX / (Mercator.TILE_SIZE * spanX)),
                    log2(availableY / (Mercator.TILE_SIZE * spanY)));
            double latitude = spanY == 0.0 ? bounds.southwest.latitude : Mercator.latitude((north + south) / 2.0);
            LatLng centre = new LatLng(latitude, (west + east) / 2.0);
            return new CameraPosition(centre, (float) Math.min(zoom, GoogleMap.MAX_ZOOM));
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
