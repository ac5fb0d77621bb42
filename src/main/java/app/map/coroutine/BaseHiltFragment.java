/*
 * Supplies Hilt injection to a fragment. It lazily creates a FragmentComponentManager, wraps the
 * host context in a FragmentContextWrapper on the first attach, and then injects the fragment
 * through MapsFragmentInjector. Both onAttach overloads trigger injection, getContext and
 * onGetLayoutInflater expose the wrapped context, and the default ViewModel factory comes from
 * Hilt.
 */
package app.map.coroutine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prireto.lieuxdetournageparis.ui.map.MapsFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltFragment() {
        super();
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Context getContext() {
        // Returns the wrapper built in injectIfNecessary, so it is null until the first attach.
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Injects at most once per instance: the first call sets componentContext, so later attaches
     * skip injection. The casts require this fragment to be a MapsFragment and the component to
     * implement MapsFragmentInjector.
     */
    public final void injectIfNecessary() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((MapsFragmentInjector) generatedComponent()).injectMapsFragment((MapsFragment) this);
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
    }

    @Override
    public void onAttach(Activity activity) {
        // Rejects reattaching to a different activity: once a wrapper exists, the activity beneath
        // it must be the one passed in, or checkState throws IllegalStateException.
        super.onAttach(activity);
        // Unwrap the stored context down to the activity it belongs to
        Context context = componentContext;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        boolean sameActivity = componentContext == null || context == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater as well, so views inflated for this fragment see Hilt's fragment
        // context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new FragmentContextWrapper(inflater, this));
    }
}
