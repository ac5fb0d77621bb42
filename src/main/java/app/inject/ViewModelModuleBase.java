package app.inject;

import h.a.b.a;

/**
 * Contract that ViewModelCImpl implements, mapping view model class names to providers.
 */
public abstract class ViewModelModuleBase implements h.a.a.c.b.d.b, a {
}
