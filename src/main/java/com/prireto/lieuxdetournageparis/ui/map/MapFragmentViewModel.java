package com.prireto.lieuxdetournageparis.ui.map;

import android.location.Location;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.repository.Repository;
import app.data.PreferencesManager;
import app.map.coroutine.MapMoveRunner;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;
import com.google.android.libraries.maps.model.VisibleRegion;
import com.google.android.material.R$style;

import e.a.q0;

import g.h.b.c_2;

import java.util.List;

import kotlin.Lazy;

/**
 * The [ViewModel] used in [MapFragment].
 */
public final class MapFragmentViewModel extends ViewModel {

    public final PreferencesManager preferencesManager;

    /**
     * The kotlin Lazy hands back one instance on every read. Setters and observers of the visible
     * region therefore share a single stream.
     */
    public final Lazy regionLiveData$delegate = R$style.J(RegionLiveDataFactory.INSTANCE);

    public final Repository repository;

    public final MutableLiveData<String> searchQueryMap;

    public boolean isLoading;

    /**
     * Uses an empty provider name so the location is never null before an update.
     */
    public Location lastLocation = new Location("");

    public final LiveData<List<Records>> results;

    public final LiveData<List<Records>> visibleRegionResults;

    public final MutableLiveData<VisibleRegion> getRegionLiveData() {
        Lazy lazy = this.regionLiveData$delegate;
        return (MutableLiveData) lazy.getValue();
    }

    public MapFragmentViewModel(Repository repository, SavedStateHandle state, PreferencesManager preferencesManager) {

        this.repository = repository;
        this.preferencesManager = preferencesManager;

        final String key = "searchQueryMap";
        final String defaultValue = "";
        // This key differs from the list screen's, so the map keeps its own saved query. The
        // default is an empty query.
        final MutableLiveData<String> liveData = state.getLiveData(key, defaultValue);
        this.searchQueryMap = liveData;

        final SearchTransform searchTransform = new SearchTransform<>(this);
        // searchQueryMap must be assigned first, since it is the source passed here.
        final LiveData data = c_2.h0(this.searchQueryMap, searchTransform);
        this.results = data;

        // A second result stream is driven by region changes instead of the query. The region
        // LiveData is created here on the first read of the delegate.
        final LiveData regionResults = c_2.h0(this.getRegionLiveData(), new Function<VisibleRegion, LiveData<List<Records>>>() {
            @Override
            public LiveData<List<Records>> apply(VisibleRegion region) {
                return c_2.M(q0.b_3, 0L, new MapMoveRunner(null, this), 2);
            }
        });
        this.visibleRegionResults = regionResults;
    }

}
