/*
 * Maps a map-screen search query to a LiveData of Records computed by a coroutine liveData block
 * on the IO dispatcher. The block's body is a ResultQueryRunner built from the query and this
 * transform, which carries the map view model.
 */
package com.prireto.lieuxdetournageparis.ui.map;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.map.coroutine.ResultQueryRunner;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import androidx.lifecycle.CoroutineLiveDataKt;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

public final class SearchTransform implements Function<String, LiveData<List<Records>>> {

    /**
     * A zero timeout cancels the block once no observer is active.
     */
    @Override
    public final LiveData<List<Records>> apply(String query) {
        // results LiveData computed by a coroutine block for the query
        return CoroutineLiveDataKt.liveData(Dispatchers.getIO(), 0L, (Function2) new ResultQueryRunner(query, this));
    }

    public SearchTransform( MapFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final MapFragmentViewModel viewModel;
}
