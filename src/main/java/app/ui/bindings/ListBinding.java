package app.ui.bindings;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {

    public final RecyclerView recyclerView;

    /**
     * root is accepted but not stored; only the RecyclerView is reachable.
     */
    public ListBinding(RelativeLayout root, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
