package app.inject;

import app.data.MainActivityEntryPoint;

import h.a.b.a;

/**
 * Activity-level contract that ActivityCImpl implements, including the MainActivity injection
 * entry point.
 */
public abstract class AppComponentBase implements MainActivityEntryPoint, h.a.a.c.b.a, h.a.a.c.c.e_2.a, a {
}
