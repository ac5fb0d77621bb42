// Stand-in for the unserved Maps SDK: the map of a SupportMapFragment. It keeps the camera,
// answers the projection from the camera and the view's pixel size (1080x1920 until the view is
// laid out), draws each marker as a clickable ImageView placed over the fragment's FrameLayout,
// and reports camera idle to its listener right after each move.
package com.google.android.libraries.maps;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.libraries.maps.model.BitmapDescriptor;
import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.Marker;
import com.google.android.libraries.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws markers by offsetting each one's Web Mercator position from the camera centre, and
 * re-places all tracked markers after every camera move and container layout; a marker is drawn
 * only if attach ran before addMarker.
 */
public final class GoogleMap {
    static final float MIN_ZOOM = 0f;
    static final float MAX_ZOOM = 21f;
    private static final int FALLBACK_WIDTH = 1080;
    private static final int FALLBACK_HEIGHT = 1920;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click was consumed. */
        boolean onMarkerClick(Marker marker);
    }

    private record MarkerView(ImageView view, float anchorU, float anchorV) {
    }

    private final Map<Marker, MarkerView> markers = new LinkedHashMap<>();
    private final View.OnLayoutChangeListener relayout = (v, l, t, r, b, ol, ot, or, ob) -> placeMarkers();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM);
    private FrameLayout container;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    /** Draws the map into a (new) fragment view, moving existing markers over to it. */
    void attach(FrameLayout layout) {
        if (container != null) {
            container.removeOnLayoutChangeListener(relayout);
        }
        container = layout;
        layout.addOnLayoutChangeListener(relayout);
        for (MarkerView marker : markers.values()) {
            detach(marker.view());
            layout.addView(marker.view(), wrapContent());
        }
        placeMarkers();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, width(), height());
        double latitude = Math.max(-Mercator.MAX_LATITUDE, Math.min(Mercator.MAX_LATITUDE, next.target.latitude));
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(new LatLng(latitude, next.target.longitude), zoom);
        placeMarkers();
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position");
        }
        // Without a container the marker gets no view and is left out of markers, so it is never
        // drawn or cleared; the real map draws markers added at any time.
        ImageView view = container == null ? null : new ImageView(container.getContext());
        Marker marker = new Marker(options.getPosition(), view);
        if (view != null) {
            BitmapDescriptor icon = options.getIcon();
            if (icon != null) {
                view.setImageBitmap(icon.getBitmap());
            }
            view.setOnClickListener(v -> {
                if (markerClickListener != null) {
                    // The result is ignored here, whereas the real map runs its default marker
                    // behaviour when the listener returns false.
                    markerClickListener.onMarkerClick(marker);
                }
            });
            container.addView(view, wrapContent());
            MarkerView placed = new MarkerView(view, options.getAnchorU(), options.getAnchorV());
            markers.put(marker, placed);
            place(marker, placed);
        }
        return marker;
    }

    /** Removes every marker and its view. */
    public void clear() {
        for (MarkerView marker : markers.values()) {
            detach(marker.view());
        }
        markers.clear();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag; the real map throws SecurityException without a location
        // permission.
        myLocationEnabled = enabled;
    }

    private void placeMarkers() {
        markers.forEach(this::place);
    }

    /** Puts the anchor point of the marker's icon on the marker's screen position. */
    private void place(Marker marker, MarkerView placed) {
        double world = Mercator.worldSize(camera.zoom);
        double dx = (Mercator.x(marker.getPosition().longitude) - Mercator.x(camera.target.longitude)) * world;
        dx -= Math.rint(dx / world) * world; // the copy of the world nearest the centre
        double dy = (Mercator.y(marker.getPosition().latitude) - Mercator.y(camera.target.latitude)) * world;
        Drawable icon = placed.view().getDrawable();
        int iconWidth = icon == null ? 0 : icon.getIntrinsicWidth();
        int iconHeight = icon == null ? 0 : icon.getIntrinsicHeight();
        placed.view().setTranslationX((float) (width() / 2.0 + dx - placed.anchorU() * iconWidth));
        placed.view().setTranslationY((float) (height() / 2.0 + dy - placed.anchorV() * iconHeight));
    }

    private int width() {
        return container != null && container.getWidth() > 0 ? container.getWidth() : FALLBACK_WIDTH;
    }

    private int height() {
        return container != null && container.getHeight() > 0 ? container.getHeight() : FALLBACK_HEIGHT;
    }

    private static FrameLayout.LayoutParams wrapContent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
