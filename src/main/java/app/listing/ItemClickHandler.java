/*
 * Adapts a view holder's three-argument click callback. It turns the adapter position into the
 * record at that index of the adapter's current list. It then forwards the record, the flag and
 * the view to the adapter's onItemClicked.
 */
package app.listing;

import android.view.View;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemClickHandler  extends Lambda implements Function3 {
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
    public Object invoke(Object position, Object distanceClicked, Object clickedView) {
        int index = ((Number) position).intValue();
        boolean distance = (boolean) distanceClicked;
        View anchor = (View) clickedView;
        Intrinsics.checkNotNullParameter(anchor, "view");
        // get(index) needs 0 <= index < size of the current list, so position -1 would throw
        // IndexOutOfBoundsException.
        Records record = (Records) adapter.getCurrentList().get(index);
        this.adapter.onItemClicked.invoke(record, distance, anchor);
        return Unit.INSTANCE;
    }
}
