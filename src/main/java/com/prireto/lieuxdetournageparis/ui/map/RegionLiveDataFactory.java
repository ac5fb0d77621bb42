/*
 * Kotlin Function0 that returns a new, empty MutableLiveData of visible regions on each call. Its
 * shared INSTANCE initializes the map view model's lazy region field.
 */
package com.prireto.lieuxdetournageparis.ui.map;

import androidx.lifecycle.MutableLiveData;

import com.google.android.libraries.maps.model.VisibleRegion;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegionLiveDataFactory extends Lambda<MutableLiveData<VisibleRegion>> implements Function0<MutableLiveData<VisibleRegion>> {

    public RegionLiveDataFactory() {
        // Arity 0 marks this lambda as taking no arguments.
        super(0);
    }

    @Override
    public final MutableLiveData<VisibleRegion> invoke() {
        return new MutableLiveData<>();
    }

    public static final RegionLiveDataFactory INSTANCE = new RegionLiveDataFactory();
}
