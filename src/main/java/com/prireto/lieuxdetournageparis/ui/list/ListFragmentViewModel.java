/*
 * Holds the list screen's state: a search query kept in the SavedStateHandle under "searchQuery"
 * and results derived from it. Each new query swaps the results source for one built by
 * SearchTransform. The location fields are plain state for other callers; lastLocation starts as a
 * Location with an empty provider and hasLastLocation as false.
 */
package com.prireto.lieuxdetournageparis.ui.list;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.repository.Repository;
import app.data.PreferencesManager;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import androidx.lifecycle.Transformations;

import java.util.List;

/**
 * The [ViewModel] used in [ListFragment].
 */
public final class ListFragmentViewModel extends ViewModel {
    
    public final PreferencesManager preferencesManager;

    public final Repository repository;

    public final MutableLiveData<String> searchQuery;

    public Location lastLocation = new Location("");

    public final LiveData<List<Records>> results;

    public boolean hasLastLocation;

    public ListFragmentViewModel(Repository repository, SavedStateHandle state, PreferencesManager preferencesManager) {
        this.repository = repository;
        this.preferencesManager = preferencesManager;
        // Backed by saved state so the query survives process recreation; the empty string is the
        // value when nothing was saved.
        this.searchQuery = state.getLiveData("searchQuery", "");
        final SearchTransform searchTransform = new SearchTransform(this);
        // switchMap drops the previous query's results LiveData whenever the query changes, so
        // only the latest search is observed.
        this.results = Transformations.switchMap(this.searchQuery, searchTransform::apply);
    }



}
