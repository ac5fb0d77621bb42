/*
 * Drives the details screen as a user reaches it. It launches MainActivity, seeds the records,
 * opens the list and taps its first row. It then checks the text views, the YouTube search intent
 * and the Street View camera. The panorama is reached through the nav host's primary navigation
 * fragment and its child fragment manager.
 */
package com.prireto.lieuxdetournageparis.ui.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.google.android.libraries.maps.StreetViewPanorama;
import com.google.android.libraries.maps.SupportStreetViewPanoramaFragment;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.StreetViewSource;
import com.prireto.lieuxdetournageparis.AppTestSupport;
import com.prireto.lieuxdetournageparis.R;
import com.prireto.lieuxdetournageparis.ui.MainActivity;
import com.prireto.lieuxdetournageparis.ui.list.ListScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The details screen, opened from the list's first row (Le Dernier Métro) with no location known. */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {

    /**
     * Reads a TextView's current text from the activity by view id.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordSearchesYouTubeAndFacesTheRecord() {
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.seed(activity);
        ListScreenTest.openList(activity, 5).getChildAt(0).performClick();
        // The details views exist only after navigation reaches that destination, so wait before
        // reading them.
        AppTestSupport.idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.detalisFragment);

        assertEquals("Le Dernier Métro", text(activity, R.id.textView_title));
        // The type and the formatted start and end dates share one view, joined by a newline.
        assertEquals("Long métrage\n" + activity.getString(R.string.start_end_dates, "2018-09-20", "2018-09-21"),
                text(activity, R.id.textView_address2));
        assertEquals("Producer:Paris Images\nDirector:Anne Rousseau\n\nAddress:1 rue de Rivoli, 75004 Paris",
                text(activity, R.id.textView_otherInfo));
        // No location: the distance passed is below 0 and stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView_distance).getVisibility());

        activity.findViewById(R.id.button_searchYT).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The title is percent-encoded as UTF-8 in the query: the spaces become %20 and é becomes
        // %C3%A9.
        assertEquals("https://www.youtube.com/results?search_query=Le%20Dernier%20M%C3%A9tro", intent.getData().toString());

        // Placed at the record, the panorama faces north (bearing 0); moved west of it, it turns east to it.
        DetailsFragment details = (DetailsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_main).getChildFragmentManager().getPrimaryNavigationFragment();
        // One-element array lets the callback hand back the panorama; it must have run by the next
        // line's read, or panorama[0] is null.
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((SupportStreetViewPanoramaFragment) details.getChildFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        assertEquals(0f, panorama[0].getPanoramaCamera().bearing, 0f);
        // Same latitude as the record but 0.01 degree of longitude west of it, so the expected
        // bearing from Location.bearingTo is close to 90 degrees (east).
        panorama[0].setPosition(new LatLng(48.8554, 2.3502), StreetViewSource.OUTDOOR);
        Location from = new Location("");
        from.setLatitude(48.8554);
        from.setLongitude(2.3502);
        Location record = new Location("");
        record.setLatitude(48.8554);
        record.setLongitude(2.3602);
        assertEquals(from.bearingTo(record), panorama[0].getPanoramaCamera().bearing, 1e-4f);
    }
}
