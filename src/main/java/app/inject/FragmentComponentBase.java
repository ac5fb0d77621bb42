/*
 * Fragment-level contracts combined into the base that FragmentCImpl extends: list and maps
 * fragment injection, plus access to the activity's view model factory setup.
 */
package app.inject;

import app.listing.ListFragmentEntryPoint;
import app.map.coroutine.MapsFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements ListFragmentEntryPoint, MapsFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentComponent {
}
