package app.ui.bindings;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding {

    public final RelativeLayout root;

    public final BottomNavigationView bottomNavigation;

    public final LinearLayout container;

    /**
     * fragmentContainer is accepted but not stored, so this binding gives no access to it; only
     * root, bottomNavigation and container are kept.
     */
    public MainActivityBinding(RelativeLayout root, BottomNavigationView bottomNavigation, FragmentContainerView fragmentContainer, LinearLayout container) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.container = container;
    }
}
