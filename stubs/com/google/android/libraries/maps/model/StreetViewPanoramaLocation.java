// Stand-in for the unserved Maps SDK: where the Street View panorama is placed.
package com.google.android.libraries.maps.model;

public final class StreetViewPanoramaLocation {
    public final LatLng position;

    public StreetViewPanoramaLocation(LatLng position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "StreetViewPanoramaLocation{position=" + position + "}";
    }
}
