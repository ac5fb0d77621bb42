package app.ui.bindings;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemBinding {

    public final RelativeLayout root;

    public final TextView title;

    public final TextView subtitle;

    public final TextView date;

    public final TextView address;

    public final TextView details;

    /**
     * All five TextView arguments share one type, so swapping two at a call site compiles but
     * shows text in the wrong view.
     */
    public ItemBinding(RelativeLayout root, TextView title, TextView subtitle, TextView date, TextView address, TextView details) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.address = address;
        this.details = details;
    }
}
