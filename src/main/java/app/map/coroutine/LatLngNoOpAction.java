/*
 * Stateless function object that ignores its LatLng argument and returns Unit; the single shared
 * INSTANCE avoids allocating a new one for each use.
 */
package app.map.coroutine;

import com.google.android.libraries.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LatLngNoOpAction extends Lambda<Unit> implements Function1<LatLng, Unit> {
    public static final LatLngNoOpAction INSTANCE = new LatLngNoOpAction();

    public LatLngNoOpAction() {
        super(1);
    }

    public Unit invoke(LatLng p1) {
        return Unit.INSTANCE;
    }
}
