/*
 * Maps a search query to a LiveData of Records computed by a coroutine liveData block on the IO
 * dispatcher. The block's body is a ListResultsContinuation built from the query and this
 * transform, which carries the list view model.
 */
package com.prireto.lieuxdetournageparis.ui.list;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.listing.ListResultsContinuation;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import androidx.lifecycle.CoroutineLiveDataKt;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

public final class SearchTransform implements Function<String, LiveData<List<Records>>> {

    /**
     * A zero timeout cancels the block as soon as the result has no active observers.
     */
    @Override
    public final LiveData<List<Records>> apply(String query) {
        // results LiveData computed by a coroutine block for the query
        return CoroutineLiveDataKt.liveData(Dispatchers.getIO(), 0L, (Function2) new ListResultsContinuation(query, this));
    }

    public SearchTransform( ListFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Owning view model, set once in the constructor.
     */
    public final ListFragmentViewModel viewModel;
}
