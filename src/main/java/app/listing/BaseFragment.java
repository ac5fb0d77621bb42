package app.listing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.prireto.lieuxdetournageparis.ui.list.ListFragment;
import com.google.android.material.R$style;

import g.n.h0;

import h.a.a.c.c.e_2;
import h.a.a.c.c.f_2;

/**
 * Base fragment that injects {@link ListFragment} once it is attached.
 */
public abstract class BaseFragment extends Fragment implements h.a.b.b {

    // context returned by getContext(), created when the fragment is first attached
    public ContextWrapper contextWrapper;

    // these fields are needed for handling the injection of the hilt fragments
    public volatile e_2 componentManager;
    /**
     * Guards the one-time creation of componentManager in a().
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
        R$style.n(valid, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        inject();
    }

    // returns an inflater whose context is wrapped together with this fragment
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context that is wrapped together with the
        // fragment.
        return LayoutInflater.from(new f_2(inflater, this));
    }

    @Override
    public Context getContext() {
        // Null until the fragment is first attached, not the plain host context.
        return contextWrapper;
    }


    @Override
    public h0.b getDefaultViewModelProviderFactory() {
        return R$style.z(this);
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
            contextWrapper = new f_2(context, this);
            // The flag is set before the call, so a failing inject is never retried.
            if (!injected) {
                    injected = true;
                    ((ListFragmentEntryPoint) a()).inject((ListFragment) this);
            }
        }
    }

    @Override
    public final Object a() {
        // Double-checked creation: the lock is taken only while componentManager is still null.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new e_2(this);
                }
            }
        }
        return componentManager.a();
    }
}
