/*
 * Holds typed references to the views of a detail screen, found by id under a ConstraintLayout
 * root. bind casts the given view to ConstraintLayout, so it throws ClassCastException for any
 * other root. findViewById returns null for an id that is not under that view, which leaves the
 * matching field null.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.prireto.lieuxdetournageparis.R;

public final class DetailBinding {

    public final ConstraintLayout root;

    public final Button buttonSearchYT;

    public final TextView textViewAddress2;

    public final TextView textViewDistance;

    public final TextView textViewOtherInfo;

    public final TextView textViewTitle;

    /**
     * scrollView, streetviewpanorama and textViewType are accepted but not stored. Several arguments
     * share the TextView type, so swapping two at a call site still compiles.
     */
    public DetailBinding(ConstraintLayout root, Button buttonSearchYT, ScrollView scrollView, FragmentContainerView streetviewpanorama, TextView textViewAddress2, TextView textViewDistance, TextView textViewOtherInfo, TextView textViewTitle, TextView textViewType) {
        this.root = root;
        this.buttonSearchYT = buttonSearchYT;
        this.textViewAddress2 = textViewAddress2;
        this.textViewDistance = textViewDistance;
        this.textViewOtherInfo = textViewOtherInfo;
        this.textViewTitle = textViewTitle;
    }

    public static DetailBinding bind(View view) {
        // The inferred type of each lookup is checked against its constructor parameter, so a view
        // of the wrong class fails here with ClassCastException. Two TextViews in the wrong order
        // go through unnoticed.
        return new DetailBinding((ConstraintLayout) view, view.findViewById(R.id.button_searchYT),
                view.findViewById(R.id.scrollView), view.findViewById(R.id.streetviewpanorama),
                view.findViewById(R.id.textView_address2), view.findViewById(R.id.textView_distance),
                view.findViewById(R.id.textView_otherInfo), view.findViewById(R.id.textView_title),
                view.findViewById(R.id.textView_type));
    }
}
