/*
 * Inflates the main activity layout and keeps references to its root, its bottom navigation bar
 * and its progress bar container. inflate passes a null parent with attachToRoot false, so the
 * caller must attach root itself, for example through setContentView, and the root's layout params
 * are not resolved against any parent.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prireto.lieuxdetournageparis.R;

public final class MainActivityBinding {

    public final RelativeLayout root;

    public final BottomNavigationView bottomNav;

    public final LinearLayout progressBarUpdatigDB;

    /**
     * fragmentContainer is accepted but not stored, so this binding gives no access to it; only
     * root, bottomNav and progressBarUpdatigDB are kept.
     */
    public MainActivityBinding(RelativeLayout root, BottomNavigationView bottomNav, FragmentContainerView fragmentContainer, LinearLayout progressBarUpdatigDB) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.progressBarUpdatigDB = progressBarUpdatigDB;
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException when the top element of activity_main is not a RelativeLayout.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_main, null, false);
        // A missing id gives null, and the matching field stays null.
        return new MainActivityBinding(root, root.findViewById(R.id.bottom_nav),
                root.findViewById(R.id.nav_host_fragment_main), root.findViewById(R.id.progressBar_updatigDB));
    }
}
