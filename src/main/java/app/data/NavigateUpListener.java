package app.data;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * Navigates up through the owner function, which answers whether it handled the event.
 */
public final class NavigateUpListener implements AppBarConfiguration.OnNavigateUpListener {
    private final Function0<Boolean> owner;

    public NavigateUpListener(Function0 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onNavigateUp() {
        return owner.invoke();
    }
}
