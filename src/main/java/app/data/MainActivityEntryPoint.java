package app.data;

import com.prireto.lieuxdetournageparis.ui.MainActivity;

/**
 * BaseActivity casts the result of generatedComponent() to this type.
 */
public interface MainActivityEntryPoint {
    public void inject(MainActivity mainActivity);
}
