// Stand-in for the unserved Maps SDK: receives the map once its fragment's view exists.
package com.google.android.libraries.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
