/*
 * Shows Records in a RecyclerView with list diffing. onCreateViewHolder inflates a row, looks up
 * its five text views into an ItemBinding and wires an ItemClickHandler into a RecordViewHolder.
 * The holder's click listeners report a position, which the handler turns into a record for
 * onItemClicked. onBindViewHolder fills the texts from the record's fields, shows a rounded
 * distance only when coord_x is positive, and sets the title's transition name. RecordDiffCallback
 * decides which rows changed when a new list is submitted.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.bindings.ItemBinding;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.prireto.lieuxdetournageparis.R;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class RecordsAdapter extends ListAdapter {

    /**
     * Receives the record, a flag that is true for a distance-view click and false for a whole-row
     * click, and the view that was clicked.
     */
    public final Function3<Records, Boolean, View, Unit> onItemClicked;

    @SuppressWarnings("unchecked")
    public RecordsAdapter(Function3<? super Records, ? super Boolean, ? super View, Unit> onItemClickedLambda) {
        super(new RecordDiffCallback());
        Intrinsics.checkNotNullParameter(onItemClickedLambda, "onItemClickedLambda");
        // The cast only narrows the wildcards, since ItemClickHandler passes a Records, a Boolean
        // and a View.
        this.onItemClicked = (Function3<Records, Boolean, View, Unit>) onItemClickedLambda;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_list_item_layout, parent, false);
        // id of the first view that is not found, reported in the error below
        int missingId = R.id.textView_address2;
        TextView address2View = (TextView) view.findViewById(R.id.textView_address2);
        // The nested checks stop at the first missing view, so missingId names that view. For
        // example, if only textView_otherInfo is absent, missingId holds R.id.textView_otherInfo
        // when the checks fall through.
        if (address2View != null) {
            missingId = R.id.textView_distance;
            TextView distanceView = (TextView) view.findViewById(R.id.textView_distance);
            if (distanceView != null) {
                missingId = R.id.textView_otherInfo;
                TextView otherInfoView = (TextView) view.findViewById(R.id.textView_otherInfo);
                if (otherInfoView != null) {
                    missingId = R.id.textView_title;
                    TextView titleView = (TextView) view.findViewById(R.id.textView_title);
                    if (titleView != null) {
                        missingId = R.id.textView_type;
                        TextView typeView = (TextView) view.findViewById(R.id.textView_type);
                        if (typeView != null) {
                            // The root cast assumes the layout's top-level view is a
                            // RelativeLayout.
                            ItemBinding binding = new ItemBinding((RelativeLayout) view, address2View, distanceView,
                                    otherInfoView, titleView, typeView);
                            // Each holder gets its own handler bound to this adapter, so a click
                            // looks up its record in whatever list is current at click time.
                            return new RecordViewHolder(binding, new ItemClickHandler(this));
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Records currentItem = (Records) getCurrentList().get(position);
        // A null entry leaves the row's views unchanged.
        if (currentItem != null) {
            Intrinsics.checkNotNullParameter(currentItem, "currentItem");
            final ItemBinding localBinding = viewHolder.binding;

            localBinding.textViewTitle.setText(currentItem.getFields().getNom_tournage());
            localBinding.textViewType.setText(currentItem.getFields().getType_tournage());
            // The start_end_dates string resource is formatted with the start date first and the
            // end date second.
            localBinding.textViewAddress2
                    .setText(viewHolder.itemView.getContext().getString(R.string.start_end_dates, currentItem.getFields().getDate_debut(), currentItem.getFields().getDate_fin()));
            localBinding.textViewOtherInfo.setText(currentItem.getFields().getAdresse_lieu());

            // coord_x carries the distance, shown rounded in metres
            Double coordX = currentItem.getFields().getCoord_x();
            // A null coord_x throws NullPointerException here, before the sign test; zero or
            // negative values hide the distance view.
            Intrinsics.checkNotNull(coordX);
            if (coordX > 0) {
                Double distance = currentItem.getFields().getCoord_x();
                Integer rounded;
                if (distance != null) {
                    double value = distance;
                    if (Double.isNaN(value)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    // Values beyond int range clamp to its bounds; otherwise Math.round rounds
                    // half up, so 152.5 becomes 153 and the text reads 153m.
                    rounded = value > Integer.MAX_VALUE
                            ? Integer.MAX_VALUE
                            : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(value);
                } else {
                    rounded = null;
                }
                localBinding.textViewDistance.setText(new StringBuilder().append(rounded).append('m').toString());
                // VISIBLE must be set again because a recycled holder may still be GONE from an
                // earlier row.
                localBinding.textViewDistance.setVisibility(View.VISIBLE);
            } else {
                localBinding.textViewDistance.setVisibility(View.GONE);
            }

            // The record id is the transition name, so each row's title view needs a distinct
            // id.
            localBinding.textViewTitle.setTransitionName(currentItem.getRecordid());
        }
    }

    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        public final ItemBinding binding;

        public RecordViewHolder(ItemBinding binding, Function3<? super Integer, ? super Boolean, ? super View, Unit> onItemClicked) {
            super(binding.root);
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
            this.binding = binding;

            // the distance view and the whole item report clicks with different flags
            binding.textViewDistance.setOnClickListener(new ViewHolderClickListener(0, this, onItemClicked));
            // itemView is the binding's root, so this listener covers the whole row. A tap on the
            // clickable distance view goes to that view's own listener instead.
            itemView.setOnClickListener(new ViewHolderClickListener(1, this, onItemClicked));

        }
    }

    // Items match by record id; their contents match when the records are equal
    public static final class RecordDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // areEqual is null-safe and otherwise calls Records.equals, so content comparison
            // follows how Records defines equality.
            return Intrinsics.areEqual((Records) oldItem, (Records) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Rows with the same record id count as the same item even if other fields changed;
            // areContentsTheSame then decides whether to rebind.
            return Intrinsics.areEqual(((Records) oldItem).getRecordid(), ((Records) newItem).getRecordid());
        }
    }
}
