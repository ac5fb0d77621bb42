package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.bindings.ItemBinding;

import com.prireto.lieuxdetournageparis.R;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import g.r.b.w;

import j.k_2;
import j.o.b.q;
import j.o.c.i_2;

public final class RecordsAdapter extends w {

    public final q<Records, Boolean, View, k_2> onItemClicked;

    @SuppressWarnings("unchecked")
    public RecordsAdapter(q<? super Records, ? super Boolean, ? super View, k_2> onItemClickedLambda) {
        super(new RecordDiffCallback());
        i_2.e(onItemClickedLambda, "onItemClickedLambda");
        this.onItemClicked = (q<Records, Boolean, View, k_2>) onItemClickedLambda;
    }

    @Override
    public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
        i_2.e(parent, "parent");
        // Not attached here; the parent only supplies layout parameters, and RecyclerView adds the
        // view later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_list_item_layout, parent, false);
        // id of the first view that is not found, reported in the error below
        int missingId = R.id.textView_address2;
        // Each lookup first sets missingId, so the error names the first view that is absent.
        TextView address2View = (TextView) view.findViewById(R.id.textView_address2);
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
                            // The layout root must be a RelativeLayout, or this cast fails.
                            ItemBinding binding = new ItemBinding((RelativeLayout) view, address2View, distanceView,
                                    otherInfoView, titleView, typeView);
                            // Each holder gets its own handler, which reads the record from this
                            // adapter at click time.
                            return new RecordViewHolder(binding, new ItemClickHandler(this));
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecyclerView.a0 holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        i_2.e(viewHolder, "holder");
        // A null item leaves the holder showing whatever it was last bound to.
        Records currentItem = (Records) a_4.f.get(position);
        if (currentItem != null) {
            i_2.e(currentItem, "currentItem");
            final ItemBinding localBinding = viewHolder.binding;

            localBinding.address.setText(currentItem.getFields().getNom_tournage());
            localBinding.details.setText(currentItem.getFields().getType_tournage());
            localBinding.title
                    .setText(viewHolder.itemView.getContext().getString(R.string.start_end_dates, currentItem.getFields().getDate_debut(), currentItem.getFields().getDate_fin()));
            localBinding.date.setText(currentItem.getFields().getAdresse_lieu());

            // coord_x carries the distance, shown rounded in metres
            Double coordX = currentItem.getFields().getCoord_x();
            i_2.c(coordX);
            // Zero or negative values hide the distance view instead of showing it.
            if (coordX > 0) {
                Double distance = currentItem.getFields().getCoord_x();
                Integer rounded;
                if (distance != null) {
                    double value = distance;
                    if (Double.isNaN(value)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    // Clamps to the int range before rounding; for example, 1234.5 gives "1235m"
                    // and 1e12 gives "2147483647m".
                    rounded = value > Integer.MAX_VALUE
                            ? Integer.MAX_VALUE
                            : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(value);
                } else {
                    rounded = null;
                }
                localBinding.subtitle.setText(new StringBuilder().append(rounded).append('m').toString());
                localBinding.subtitle.setVisibility(View.VISIBLE);
            } else {
                localBinding.subtitle.setVisibility(View.GONE);
            }

            // The record id is the transition name, so each row's address view needs a distinct
            // id.
            localBinding.address.setTransitionName(currentItem.getRecordid());
        }
    }

    public final class RecordViewHolder extends RecyclerView.a0 {
        public final ItemBinding binding;

        public RecordViewHolder(ItemBinding binding, q<? super Integer, ? super Boolean, ? super View, k_2> onItemClicked) {
            super(binding.root);
            i_2.e(binding, "binding");
            i_2.e(onItemClicked, "onItemClicked");
            this.binding = binding;

            // the distance view and the whole item report clicks with different flags
            binding.subtitle.setOnClickListener(new ViewHolderClickListener(0, this, onItemClicked));
            itemView.setOnClickListener(new ViewHolderClickListener(1, this, onItemClicked));

        }
    }

    // Items match by record id; their contents match when the records are equal
    public static final class RecordDiffCallback extends g.r.b.q.d {
        @Override
        public boolean a(Object oldItem, Object newItem) {
            // Content check: equal records mean the row does not need rebinding.
            return i_2.a((Records) oldItem, (Records) newItem);
        }

        @Override
        public boolean b(Object oldItem, Object newItem) {
            // Identity check: rows with the same record id are treated as the same item.
            return i_2.a(((Records) oldItem).getRecordid(), ((Records) newItem).getRecordid());
        }
    }
}
