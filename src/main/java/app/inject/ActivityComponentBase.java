package app.inject;

import h.a.a.b.a;

/**
 * Contract for the retained level that ActivityRetainedCImpl implements; it hands out activity
 * builders.
 */
public abstract class ActivityComponentBase implements a, h.a.a.c.c.a.a_2, h.a.a.c.c.b.d, h.a.b.a {
}
