/*
 * Drives the list screen through MainActivity and provides static helpers that the details and map
 * tests reuse. The helpers open the list from the bottom bar, wait for a given row count and force
 * a layout, read row text and find the toolbar's SearchView. They also fake a granted fine
 * location and turn a record's point into a Location. Tests seed the records, call locate before
 * openList when they need distances, then check order, filtering, distance text and the arguments
 * passed on navigation.
 */
package com.prireto.lieuxdetournageparis.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.prireto.lieuxdetournageparis.AppTestSupport;
import com.prireto.lieuxdetournageparis.R;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;
import com.prireto.lieuxdetournageparis.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The list screen as a user reaches it: bottom bar, search field, rows. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /** Opens the list from the bottom bar and waits until it shows the given number of rows. */
    public static RecyclerView openList(MainActivity activity, int rows) {
        // The bottom bar item has the same id as the list destination, which is how the click
        // navigates there.
        activity.findViewById(R.id.listFragment).performClick();
        AppTestSupport.idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.listFragment);
        return awaitRows(activity, rows);
    }

    /**
     * Waits until the adapter holds exactly the given count, then measures and lays out the
     * RecyclerView at 320x4000 px; without a layout no rows are attached and getChildAt returns
     * null.
     */
    public static RecyclerView awaitRows(MainActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static SearchView searchView(MainActivity activity) {
        // The options menu is built after navigation, so wait until it has the search item before
        // taking its action view.
        AppTestSupport.idleUntil(() -> shadowOf(activity).getOptionsMenu().findItem(R.id.action_search) != null);
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
    }

    /** Grants the location permission and sets the host's last known location. */
    public static Location locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the fine location permission, then sets the GPS provider's last known fix,
        // stamped with the current time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return here;
    }

    /**
     * geo_point_2d is [latitude, longitude], the same order the entity conversion uses.
     */
    public static Location at(Records record) {
        Location point = new Location("");
        point.setLatitude(record.getFields().getGeo_point_2d().get(0));
        point.setLongitude(record.getFields().getGeo_point_2d().get(1));
        return point;
    }

    @Test
    public void showsAllRecordsFiltersAsTypedAndRestoresTheQuery() {
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.seed(activity);
        RecyclerView list = openList(activity, 5);
        // Oldest start date first; without a location the distance is hidden.
        View row = list.getChildAt(0);
        assertEquals("Le Dernier Métro", text(row, R.id.textView_title));
        assertEquals("Long métrage", text(row, R.id.textView_type));
        assertEquals(activity.getString(R.string.start_end_dates, "2018-09-20", "2018-09-21"), text(row, R.id.textView_address2));
        assertEquals("1 rue de Rivoli, 75004 Paris", text(row, R.id.textView_otherInfo));
        // In a row the hidden distance is GONE, while the details screen uses INVISIBLE.
        assertEquals(View.GONE, row.findViewById(R.id.textView_distance).getVisibility());

        // Submit is false: the list filters as the text changes, down to the one title containing
        // "Nuit".
        searchView(activity).setQuery("Nuit", false);
        list = awaitRows(activity, 1);
        assertEquals("Nuit Blanche", text(list.getChildAt(0), R.id.textView_title));

        // Away to the details screen and back: the field shows the saved query again.
        list.getChildAt(0).performClick();
        AppTestSupport.idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.detalisFragment);
        activity.onBackPressed();
        AppTestSupport.idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.listFragment);
        awaitRows(activity, 1);
        SearchView restored = searchView(activity);
        AppTestSupport.idleUntil(() -> restored.getQuery().toString().equals("Nuit"));
    }

    @Test
    public void withALocationRowsComeNearestFirstAndTheDistanceOpensTheMap() {
        MainActivity activity = AppTestSupport.launch();
        List<Records> records = AppTestSupport.seed(activity);
        Location here = locate(48.8847, 2.3436);
        RecyclerView list = openList(activity, 5);
        // Distances show only once the location has been applied, so wait for the first row's
        // before checking all five.
        AppTestSupport.idleUntil(() -> list.getChildAt(0).findViewById(R.id.textView_distance).getVisibility() == View.VISIBLE);
        awaitRows(activity, 5);
        float last = 0;
        // Each row's record is found by title; for example, a distance of 812.6 m must read
        // "813m", and the distances must not decrease down the list.
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            Records record = records.stream().filter(r -> r.getFields().getNom_tournage().equals(text(row, R.id.textView_title))).findFirst().get();
            float distance = here.distanceTo(at(record));
            assertEquals(Math.round(distance) + "m", text(row, R.id.textView_distance));
            assertTrue(distance >= last);
            last = distance;
        }
        assertEquals("Montmartre Blues", text(list.getChildAt(0), R.id.textView_title));

        // Clicking the distance, not the row, opens the map with that record under "record".
        list.getChildAt(0).findViewById(R.id.textView_distance).performClick();
        AppTestSupport.idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.mapsFragment);
        Records shown = activity.navController.getCurrentBackStackEntry().getArguments().getParcelable("record");
        assertEquals("seed-0004", shown.getRecordid());
    }

    @Test
    public void aRowOpensDetailsWithItsRecordAndDistance() {
        MainActivity activity = AppTestSupport.launch();
        List<Records> records = AppTestSupport.seed(activity);
        Location here = locate(48.8547, 2.3602);
        RecyclerView list = openList(activity, 5);
        AppTestSupport.idleUntil(() -> list.getChildAt(0).findViewById(R.id.textView_distance).getVisibility() == View.VISIBLE);
        awaitRows(activity, 5).getChildAt(0).performClick();
        AppTestSupport.idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.detalisFragment);
        // Le Dernier Métro is nearest; the distance is passed on in whole metres.
        int metres = (int) here.distanceTo(at(records.get(2)));
        Bundle args = activity.navController.getCurrentBackStackEntry().getArguments();
        assertEquals("seed-0003", ((Records) args.getParcelable("record")).getRecordid());
        assertEquals(metres, args.getInt("distance"));
        assertEquals("Le Dernier Métro", ((TextView) activity.findViewById(R.id.textView_title)).getText().toString());
        TextView distance = activity.findViewById(R.id.textView_distance);
        // The details screen shows the passed distance, and now that it is 0 or more it is
        // visible.
        assertEquals(metres + "m", distance.getText().toString());
        assertEquals(View.VISIBLE, distance.getVisibility());

        // The distance on the details screen opens the map on the record.
        distance.performClick();
        AppTestSupport.idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.mapsFragment);
        assertEquals("seed-0003", ((Records) activity.navController.getCurrentBackStackEntry().getArguments().getParcelable("record")).getRecordid());
    }
}
