/*
 * Holds a RelativeLayout root and five text views of one list item. The caller must find the views
 * and pass them in, because there is no bind method here.
 */
package app.ui.bindings;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemBinding {

    public final RelativeLayout root;

    public final TextView textViewAddress2;

    public final TextView textViewDistance;

    public final TextView textViewOtherInfo;

    public final TextView textViewTitle;

    public final TextView textViewType;

    /**
     * Five parameters share the TextView type, so only the argument order at the call site decides
     * which field gets which view.
     */
    public ItemBinding(RelativeLayout root, TextView textViewAddress2, TextView textViewDistance, TextView textViewOtherInfo, TextView textViewTitle, TextView textViewType) {
        this.root = root;
        this.textViewAddress2 = textViewAddress2;
        this.textViewDistance = textViewDistance;
        this.textViewOtherInfo = textViewOtherInfo;
        this.textViewTitle = textViewTitle;
        this.textViewType = textViewType;
    }
}
