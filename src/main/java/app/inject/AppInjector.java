/*
 * Contract through which the root component injects the App.
 */
package app.inject;

import com.prireto.lieuxdetournageparis.App;

public interface AppInjector {
    void inject(App app);
}
