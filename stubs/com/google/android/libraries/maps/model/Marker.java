// Stand-in for the unserved Maps SDK: a marker placed on the map. It keeps its position and a
// caller's tag; the tag's text is also the content description of the marker's view, so the view
// can be found in the view tree.
package com.google.android.libraries.maps.model;

import android.view.View;

public final class Marker {
    private final LatLng position;
    private final View view;
    private Object tag;

    /** Made by the map; view is the marker's on-screen view, or null when it has none. */
    public Marker(LatLng position, View view) {
        this.position = position;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
        if (view != null) {
            view.setContentDescription(tag == null ? null : String.valueOf(tag));
        }
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", tag=" + tag + "}";
    }
}
