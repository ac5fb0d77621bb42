/*
 * Keeps the RecyclerView found by id under a list layout. bind casts the view to RelativeLayout,
 * which throws ClassCastException for any other type, and the root itself is not stored.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prireto.lieuxdetournageparis.R;

public final class ListBinding {

    public final RecyclerView recycleView;

    public ListBinding(RelativeLayout root, RecyclerView recycleView) {
        this.recycleView = recycleView;
    }

    public static ListBinding bind(View view) {
        return new ListBinding((RelativeLayout) view, view.findViewById(R.id.recycleView));
    }
}
