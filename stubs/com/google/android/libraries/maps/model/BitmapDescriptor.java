// Stand-in for the unserved Maps SDK: a marker image, here simply the bitmap it was made from.
package com.google.android.libraries.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image, read by the map to draw the marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
