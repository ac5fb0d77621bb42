package app.data;

import android.os.Bundle;

import com.prireto.lieuxdetournageparis.ui.MainActivity;
import com.google.android.material.R$style;

import g.b.c.i_2;
import g.n.h0;

import java.util.Objects;

/**
 * Base activity that lazily creates its component holder and injects {@link MainActivity} once.
 */
public abstract class BaseActivity extends i_2 implements h.a.b.b {
    /**
     * Volatile so the double-checked creation in a() publishes a fully built holder to other
     * threads.
     */
    public volatile h.a.a.c.c.a componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object a() {
        // Locks only while the holder is still null; later calls read the volatile field without
        // locking.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new h.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public h0.b getDefaultViewModelProviderFactory() {
        // Passes the intent extras, or null when there is no intent.
        h.a.a.c.b.c_2 viewModelFactories = R$style.x(this, h.a.a.c.b.a.class).a();
        Objects.requireNonNull(viewModelFactories);
        return viewModelFactories.b(this, getIntent() != null? getIntent().getExtras() : null , viewModelFactories.d);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before the call, so a failing inject is never retried.
        if (!injected) {
                injected = true;
                ((MainActivityEntryPoint) a()).inject((MainActivity) this);
        }
        // Injection runs before super.onCreate.
        super.onCreate(savedInstanceState);
    }
}
