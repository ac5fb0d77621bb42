/*
 * Click listener that a RecordViewHolder installs twice, once per type, to forward clicks to a
 * Function3. The call carries the holder's adapter position, a flag and the view to report. The
 * holder and the callback are held as Object and cast on each click.
 */
package app.listing;

import android.view.View;
import android.widget.ListView;

import kotlin.jvm.functions.Function3;

public final class ViewHolderClickListener implements View.OnClickListener {
    /* type 0: the distance view was clicked, type 1: the whole item was clicked
     */
    public final int type;
    public final Object holder;
    public final Object callback;

    public ViewHolderClickListener(final int type, final Object holder, final Object callback) {
        this.type = type;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Flag true comes with the distance view, false with the title view.
        switch (type) {
            case 0:
                ((Function3) callback).invoke(((RecordsAdapter.RecordViewHolder) holder).getAdapterPosition(), true,
                        ((RecordsAdapter.RecordViewHolder) holder).binding.textViewDistance);
                break;
            case 1:
                int pos = ((RecordsAdapter.RecordViewHolder) holder).getAdapterPosition();
                // Skips clicks while the holder has no adapter position, which getAdapterPosition
                // reports as -1, the value of INVALID_POSITION.
                if (pos != ListView.INVALID_POSITION) {
                    ((Function3) callback).invoke(((RecordsAdapter.RecordViewHolder) holder).getAdapterPosition(), false,
                            ((RecordsAdapter.RecordViewHolder) holder).binding.textViewTitle);
                }
                break;
            default:
                // Throwing null raises a NullPointerException for any other type.
                throw(null);
        }
    }
}
