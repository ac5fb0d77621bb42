package app.ui.bindings;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class DetailBinding {

    public final ConstraintLayout root;

    public final Button actionButton;

    public final TextView title;

    public final TextView date;

    public final TextView address;

    public final TextView details;

    /**
     * scrollView, fragmentContainer and subtitle are accepted but not stored. Several arguments
     * share the TextView type, so swapping two at a call site still compiles.
     */
    public DetailBinding(ConstraintLayout root, Button actionButton, ScrollView scrollView, FragmentContainerView fragmentContainer, TextView title, TextView date, TextView address, TextView details, TextView subtitle) {
        this.root = root;
        this.actionButton = actionButton;
        this.title = title;
        this.date = date;
        this.address = address;
        this.details = details;
    }
}
