/*
 * Hilt-style injection base for the main activity. generatedComponent() builds an
 * ActivityComponentManager once under a lock and returns its component. onCreate casts that
 * component to MainActivityEntryPoint and injects the activity before the superclass's creation
 * runs. The injected flag limits injection to one time per instance.
 */
package app.data;

import android.os.Bundle;

import com.prireto.lieuxdetournageparis.ui.MainActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that lazily creates its component holder and injects {@link MainActivity} once.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in generatedComponent() publishes a fully built holder to other
     * threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory go through Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so injected fields are set before the
        // superclass's creation work. The cast means any subclass that is not a MainActivity fails
        // with ClassCastException.
        if (!injected) {
                injected = true;
                ((MainActivityEntryPoint) generatedComponent()).inject((MainActivity) this);
        }
        super.onCreate(savedInstanceState);
    }
}
