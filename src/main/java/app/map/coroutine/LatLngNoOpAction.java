package app.map.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback that ignores its argument. It holds no state, so the one INSTANCE is
 * shared.
 */
public final class LatLngNoOpAction extends Lambda implements Function1 {
    public static final LatLngNoOpAction INSTANCE = new LatLngNoOpAction();

    public LatLngNoOpAction() {
        super(1);
    }

    public Object invoke(Object p1) {
        return Unit.INSTANCE;
    }
}
