/*
 * Holds the map screen's state and two result streams. One follows a search query saved under
 * "searchQueryMap" and maps each query through SearchTransform. The other follows a lazily created
 * visible-region LiveData and maps each region through MapMoveHolder. Both use switchMap, so only
 * the results for the latest query or region stay observed. The location fields are plain state
 * for other callers.
 */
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
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.Transformations;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import kotlin.Lazy;

/**
 * The [ViewModel] used in [MapFragment].
 */
public final class MapFragmentViewModel extends ViewModel {

    public final PreferencesManager preferencesManager;

    /**
     * Built on first access by RegionLiveDataFactory, which returns a new empty MutableLiveData;
     * the constructor's switchMap call triggers that access.
     */
    public final Lazy regionLiveDataDelegate = LazyKt.lazy(RegionLiveDataFactory.INSTANCE);

    public final Repository repository;

    public final MutableLiveData<String> searchQuery;

    public boolean hasLastLocation;

    public Location lastLocation = new Location("");

    public final LiveData<List<Records>> resultQuery;

    public final LiveData<List<Records>> resultsMapMove;

    /**
     * The region LiveData holds no value until one is set, so resultsMapMove emits nothing before
     * the first region arrives.
     */
    public final MutableLiveData<VisibleRegion> getRegionLiveData() {
        return (MutableLiveData) regionLiveDataDelegate.getValue();
    }

    public MapFragmentViewModel(Repository repository, SavedStateHandle state, PreferencesManager preferencesManager) {

        this.repository = repository;
        this.preferencesManager = preferencesManager;

        this.searchQuery = state.getLiveData("searchQueryMap", "");

        final SearchTransform searchTransform = new SearchTransform(this);
        // searchQuery must be assigned first, since it is the source passed here.
        this.resultQuery = Transformations.switchMap(this.searchQuery, searchTransform::apply);

        // Each region change yields a fresh results LiveData from a MapMoveHolder bound to this
        // view model.
        this.resultsMapMove = Transformations.switchMap(this.getRegionLiveData(), new MapMoveHolder(this)::apply);
    }

    /**
     * The region function: each visible region gets its own results LiveData, computed by
     * MapMoveRunner from this holder's view model.
     */
    public static final class MapMoveHolder implements Function<VisibleRegion, LiveData<List<Records>>> {
        public final MapFragmentViewModel viewModel;

        public MapMoveHolder(MapFragmentViewModel viewModel) {
            this.viewModel = viewModel;
        }

        /**
         * Uses the same IO dispatcher and zero timeout as the query search; the runner is given
         * this holder, which carries the view model.
         */
        @Override
        public LiveData<List<Records>> apply(VisibleRegion region) {
            return CoroutineLiveDataKt.liveData(Dispatchers.getIO(), 0L, (Function2) new MapMoveRunner(this));
        }
    }

}
