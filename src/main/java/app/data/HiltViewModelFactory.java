package app.data;

import j.o.b.a;

/**
 * The owner argument is not stored, so instances hold no state.
 */
public final class HiltViewModelFactory implements g.q.y.c_2.b {
    public HiltViewModelFactory(a owner) {
    }
}
