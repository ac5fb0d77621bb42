package app.inject;

import h.a.b.a;

/**
 * Root contract that DaggerAppComponent implements, which obliges it to provide inject(App).
 */
public abstract class ViewModelComponentBase implements AppInjector, h.a.a.c.c.b.b_2, a {
}
