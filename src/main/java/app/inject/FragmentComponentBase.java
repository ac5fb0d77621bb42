package app.inject;

import app.listing.ListFragmentEntryPoint;
import app.map.coroutine.MapsFragmentInjector;

import h.a.b.a;

/**
 * Fragment-level contract that FragmentCImpl implements, injecting ListFragment and MapsFragment.
 */
public abstract class FragmentComponentBase implements ListFragmentEntryPoint, MapsFragmentInjector, h.a.a.c.b.b, a {
}
