// Stand-in for the unserved Maps SDK: receives the panorama once its fragment's view exists.
package com.google.android.libraries.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
