package app.listing;

import com.prireto.lieuxdetournageparis.ui.list.ListFragment;

/**
 * BaseFragment casts the result of generatedComponent() to this type.
 */
public interface ListFragmentEntryPoint {
    public void inject(ListFragment listFragment);
}
