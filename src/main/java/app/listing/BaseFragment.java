package app.listing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.prireto.lieuxdetournageparis.ui.list.ListFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that injects {@link ListFragment} once it is attached.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    // context returned by getContext(), created when the fragment is first attached
    public ContextWrapper contextWrapper;

    // these fields are needed for handling the injection of the hilt fragments
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards the one-time creation of componentManager in generatedComponent().
     */
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads call inject(), which does nothing once contextWrapper is set.
        super.onAttach(context);
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // a fragment that already has a context must be attached to the same activity again
        boolean valid = this.contextWrapper == null;

        // Unwraps the stored context until an Activity is reached, then compares it with the one
        // now attaching.
        if(!valid && this.contextWrapper != null) {
            Context baseContext = this.contextWrapper;
            while (baseContext instanceof ContextWrapper && !(baseContext instanceof Activity)) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            valid = baseContext == activity;
        }
        Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        inject();
    }

    // returns an inflater whose context is wrapped together with this fragment
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context that is wrapped together with the
        // fragment.
        return LayoutInflater.from(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Null until the fragment is first attached, not the plain host context.
        return contextWrapper;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /*
    The following two methods handle the injection of hilt
    dependencies.
     */

    public final void inject() {
        // Runs only on the first attach; later attaches keep the existing wrapper and skip
        // injection.
        if(contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new FragmentContextWrapper(context, this);
            // The flag is set before the call, so a failing inject is never retried.
            if (!injected) {
                    injected = true;
                    ((ListFragmentEntryPoint) generatedComponent()).inject((ListFragment) this);
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the lock is taken only while componentManager is still null.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
