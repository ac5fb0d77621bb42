package app.listing;

import android.view.View;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import j.k_2;
import j.o.b.q;
import j.o.c.i_2;
import j.o.c.j_2;

public final class ItemClickHandler  extends j_2 implements q {
    public final RecordsAdapter adapter;
    public ItemClickHandler(RecordsAdapter adapter) {
        super(3);
        this.adapter = adapter;
    }

    /*
        looks up the record at the clicked position and passes it
        to the adapter's callback
         */
    @Override
    public Object r(Object o, Object o2, Object o3) {
        // Arguments arrive as position, distance flag and clicked view, in that order; other types
        // fail the casts.
        int index = ((Number) o).intValue();
        boolean distance = (boolean) o2;
        View anchor = (View) o3;
        i_2.e(anchor, "view");
        // The position must be inside the adapter's current list.
        Records record = (Records) adapter.a_4.f.get(index);
        this.adapter.onItemClicked.r(record, distance, anchor);
        return k_2.a;
    }
}
