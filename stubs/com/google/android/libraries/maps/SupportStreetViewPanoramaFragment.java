// Stand-in for the unserved Maps SDK: the fragment that shows a StreetViewPanorama. Its view is a
// FrameLayout; getStreetViewPanoramaAsync hands over the panorama at once when the view exists,
// else when it is created.
package com.google.android.libraries.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnStreetViewPanoramaReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnStreetViewPanoramaReadyCallback callback : ready) {
            callback.onStreetViewPanoramaReady(panorama);
        }
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (getView() != null) {
            callback.onStreetViewPanoramaReady(panorama);
        } else {
            pending.add(callback);
        }
    }
}
