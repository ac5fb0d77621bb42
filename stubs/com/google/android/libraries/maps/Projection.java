// Stand-in for the unserved Maps SDK: turns the camera and the map's pixel size into the visible
// region (Web Mercator, 256-pixel tiles). Latitudes stop at the Mercator limit; when the view is
// wider than the world the region spans all longitudes, otherwise west > east means it crosses
// the antimeridian.
package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.LatLngBounds;
import com.google.android.libraries.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double world = Mercator.worldSize(camera.zoom);
        double centreX = Mercator.x(camera.target.longitude) * world;
        double centreY = Mercator.y(camera.target.latitude) * world;
        double north = Mercator.latitude((centreY - height / 2.0) / world);
        double south = Mercator.latitude((centreY + height / 2.0) / world);
        double west = -180.0;
        double east = 180.0;
        if (width < world) {
            west = Mercator.longitude((centreX - width / 2.0) / world);
            east = Mercator.longitude((centreX + width / 2.0) / world);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }
}
