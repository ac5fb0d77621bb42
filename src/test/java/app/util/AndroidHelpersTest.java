/*
 * Tests AppProvidersKt's scrollbar, cursor-column and path-animation helpers against real Android
 * classes run by Robolectric. layOut must run before each scroll check: it builds a fresh list and
 * fills the state, helper, first and last fields. The tests then pass these as they stand to
 * computeScrollExtent, computeScrollOffset and computeScrollRange.
 */
package app.util;

import static app.util.AppProvidersKt.*;
import static org.junit.Assert.*;

import android.animation.ObjectAnimator;
import android.database.MatrixCursor;
import android.graphics.*;
import android.util.Property;
import android.view.*;
import androidx.recyclerview.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scrollbar metrics, cursor columns and path animation. */
@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    private RecyclerView.State state;
    private LinearLayoutManager lm;
    private OrientationHelper helper;
    private View first;
    private View last;

    /** Lays out a 300 px list of 100 px items from firstItem, cut 50 px at its start. */
    private void layOut(int items, int firstItem, boolean reverse) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        // The overridden onLayoutCompleted is how the test gets hold of the RecyclerView.State of
        // the finished layout.
        lm = new LinearLayoutManager(rv.getContext(), RecyclerView.VERTICAL, reverse) {
            public void onLayoutCompleted(RecyclerView.State s) {
                super.onLayoutCompleted(s);
                state = s;
            }
        };
        rv.setLayoutManager(lm);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(v) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            public int getItemCount() { return items; }
        });
        // Item firstItem starts 50 px above the top, so with 100 px rows a 300 px list shows
        // firstItem through firstItem + 3, which is four children.
        lm.scrollToPositionWithOffset(firstItem, -50);
        // Exact specs make the list 100 by 300 px whatever its parent.
        rv.measure(View.MeasureSpec.EXACTLY | 100, View.MeasureSpec.EXACTLY | 300);
        rv.layout(0, 0, 100, 300);
        helper = OrientationHelper.createVerticalHelper(lm);
        first = lm.getChildAt(0);
        last = lm.getChildAt(lm.getChildCount() - 1);
    }

    @Test
    public void measuresTheScrollbarOfALaidOutList() {
        layOut(10, 2, false);
        assertEquals(4, lm.getChildCount());
        // The extent stays at the 300 px height even though the children span -50 to 350. The
        // offset of 250 is two 100 px items above item 2 plus the 50 px cut off it. The range of
        // 1000 is ten items of 100 px.
        assertEquals(300, computeScrollExtent(state, helper, first, last, lm, true));
        assertEquals(250, computeScrollOffset(state, helper, first, last, lm, true, false));
        assertEquals(1000, computeScrollRange(state, helper, first, last, lm, true));
    }

    @Test
    public void countsItemsWithoutTheSmoothScrollbarAndInReverseLayout() {
        layOut(10, 2, false);
        // Without smooth scrolling the values are item counts: four shown, two before the first
        // and ten in all.
        assertEquals(4, computeScrollExtent(state, helper, first, last, lm, false));
        assertEquals(2, computeScrollOffset(state, helper, first, last, lm, false, false));
        assertEquals(10, computeScrollRange(state, helper, first, last, lm, false));
        // Reversed: items 2 (bottom) to 5 (top, cut 50 px).
        layOut(10, 2, true);
        assertEquals(-50, helper.getDecoratedStart(last));
        // In reverse the child order flips, so last and first are swapped. The four items 6 to 9
        // lie past item 5, and in smooth form that is 4 × 100 + 50 = 450.
        assertEquals(4, computeScrollOffset(state, helper, last, first, lm, false, true));
        assertEquals(450, computeScrollOffset(state, helper, last, first, lm, true, true));
    }

    @Test
    public void givesZeroForEmptyLayoutsAndMissingChildren() {
        // An empty list gives 0 for all three, and so does a range call with no last child.
        layOut(0, 0, false);
        assertEquals(0, computeScrollExtent(state, helper, first, last, lm, false));
        assertEquals(0, computeScrollOffset(state, helper, first, last, lm, true, false));
        assertEquals(0, computeScrollRange(state, helper, first, last, lm, false));
        layOut(10, 2, false);
        assertEquals(0, computeScrollRange(state, helper, first, null, lm, false));
    }

    @Test
    public void findsPlainAndBackquotedColumns() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "`order`"});
        assertEquals(0, getColumnIndexSafe(cursor, "_id"));
        // A backquoted column is found by its bare name, while an absent name throws.
        assertEquals(1, getColumnIndexSafe(cursor, "order"));
        assertThrows(IllegalArgumentException.class, () -> getColumnIndexSafe(cursor, "missing"));
    }

    @Test
    public void animatesAlongThePath() {
        PointF[] target = {new PointF()};
        Property<PointF[], PointF> position = new Property<PointF[], PointF>(PointF.class, "position") {
            public PointF get(PointF[] t) { return t[0]; }

            // set copies the value into the holder, so target[0] shows the last position the
            // animator set.
            public void set(PointF[] t, PointF value) { t[0] = new PointF(value.x, value.y); }
        };
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(10, 0);
        path.lineTo(10, 10);
        ObjectAnimator animator = createPathAnimator(target, position, path);
        // A null interpolator makes the animation linear, so fraction 0.5 is halfway along the
        // path's 20 units, at the corner (10, 0).
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.5f);
        assertEquals(10, target[0].x, 0.01);
        assertEquals(0, target[0].y, 0.01);
    }
}
