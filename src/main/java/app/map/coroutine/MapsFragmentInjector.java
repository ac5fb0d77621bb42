/*
 * Implemented by the Hilt component; BaseHiltFragment calls it to inject MapsFragment.
 */
package app.map.coroutine;

import com.prireto.lieuxdetournageparis.ui.map.MapsFragment;

// for Dagger Hilt
public interface MapsFragmentInjector {
    void injectMapsFragment(MapsFragment mapsFragment);
}
