/*
 * Function object that extends a shared LatLngBounds.Builder to cover each LatLng it is invoked
 * with, so applying it over many positions yields bounds that enclose them all.
 */
package app.map.coroutine;

import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.LatLngBounds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IncludeLatLngInBounds extends Lambda<Unit> implements Function1<LatLng, Unit> {
    public final LatLngBounds.Builder boundsBuilder;

    public IncludeLatLngInBounds(LatLngBounds.Builder builder) {
        super(1);
        boundsBuilder = builder;
    }

    public Unit invoke(LatLng position) {
        boundsBuilder.include(position);
        return Unit.INSTANCE;
    }
}
