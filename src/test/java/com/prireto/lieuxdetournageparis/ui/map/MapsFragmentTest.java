/*
 * Drives the map screen through MainActivity, which opens on it. Helpers reach MapsFragment as the
 * nav host's primary fragment and wait until its GoogleMap has applied the saved camera. They read
 * the shown record ids from the content descriptions of the map view's children, compute which
 * seeded records fall inside given bounds, and read stored preferences through the fragment's
 * MapFragmentViewModel. Each test moves the camera or submits a query, waits for the markers to
 * match, and then checks saved state, the camera, the 200-marker cap, location permission and the
 * distance passed to details.
 */
package com.prireto.lieuxdetournageparis.ui.map;

import static com.prireto.lieuxdetournageparis.AppTestSupport.*;
import static com.prireto.lieuxdetournageparis.ui.list.ListScreenTest.at;
import static com.prireto.lieuxdetournageparis.ui.list.ListScreenTest.locate;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.libraries.maps.CameraUpdateFactory;
import com.google.android.libraries.maps.GoogleMap;
import com.google.android.libraries.maps.SupportMapFragment;
import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.LatLngBounds;
import com.prireto.lieuxdetournageparis.R;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;
import com.prireto.lieuxdetournageparis.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.data.PreferencesManager;
import app.data.records.local.RecordEntity;
import androidx.datastore.preferences.core.Preferences;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The map screen (jobs 9-12), driven through MainActivity, whose start destination it is. */
@RunWith(RobolectricTestRunner.class)
public class MapsFragmentTest {
    // Of the seed records only seed-0001 and seed-0003 are in view around here, at zoom 14 (zoom 16 before layout).
    private static final LatLng CENTRE = new LatLng(48.8532, 2.3553);

    /** Starts the app with its window not yet shown: results come before the options menu is made. */
    private static ActivityController<MainActivity> launchUnshown() {
        // Created, started and resumed but never made visible, so no options menu exists until a
        // test calls visible().
        return Robolectric.buildActivity(MainActivity.class).create().start().resume();
    }

    /**
     * Returns the fragment the nav host is currently showing, cast to MapsFragment.
     */
    private static MapsFragment maps(MainActivity activity) {
        return (MapsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Markers are children of this view, each carrying its record id as content description.
     */
    private static ViewGroup mapView(MapsFragment fragment) {
        return (ViewGroup) fragment.getChildFragmentManager().findFragmentById(R.id.googleMap).getView();
    }

    /** The fragment's map, once the saved camera position (by default zoom 10) is applied. */
    private static GoogleMap map(MapsFragment fragment) {
        // One-element array receives the map from the callback; a zoom above 0 means the saved
        // camera has been applied.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.googleMap)).getMapAsync(m -> map[0] = m);
        idleUntil(() -> map[0].getCameraPosition().zoom > 0);
        return map[0];
    }

    /** The tags (record ids) of the markers shown. */
    private static Set<String> markers(MapsFragment fragment) {
        // TreeSet sorts the ids and removes duplicates, so it compares equal to Set.of whatever
        // the child order; a child with no description adds "null".
        Set<String> tags = new TreeSet<>();
        ViewGroup view = mapView(fragment);
        for (int i = 0; i < view.getChildCount(); i++) {
            tags.add(String.valueOf(view.getChildAt(i).getContentDescription()));
        }
        return tags;
    }

    private static View marker(MapsFragment fragment, String recordId) {
        ArrayList<View> found = new ArrayList<>();
        // Returns the first marker whose content description matches the id, or null while none is
        // shown yet.
        mapView(fragment).findViewsWithText(found, recordId, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Inclusive on all four edges, and longitudes are compared directly, so it works only for
     * bounds that do not cross the 180th meridian.
     */
    private static Set<String> inside(List<Records> records, LatLngBounds bounds) {
        Set<String> ids = new TreeSet<>();
        for (Records r : records) {
            double lat = r.getFields().getGeo_point_2d().get(0), lng = r.getFields().getGeo_point_2d().get(1);
            if (lat >= bounds.southwest.latitude && lat <= bounds.northeast.latitude
                    && lng >= bounds.southwest.longitude && lng <= bounds.northeast.longitude) {
                ids.add(r.getRecordid());
            }
        }
        return ids;
    }

    private static MapFragmentViewModel viewModel(MapsFragment fragment) {
        // Scoped to the fragment, the provider returns the fragment's existing view model, not a
        // new one.
        return new ViewModelProvider(fragment).get(MapFragmentViewModel.class);
    }

    private static Object saved(MapsFragment fragment, Preferences.Key<?> key) {
        PreferencesManager preferences = viewModel(fragment).preferencesManager;
        try {
            // Blocks the test thread until the suspend read finishes; next is the continuation
            // that the suspend function takes as its last argument.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> preferences.readValue(key, next));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static MenuItem searchItem(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return toolbar.getMenu().findItem(R.id.action_search);
    }

    private static void submit(MainActivity activity, String query) {
        // Expands the item so its SearchView is attached, then sets the query with submit true,
        // which fires the submit listener.
        searchItem(activity).expandActionView();
        ((SearchView) searchItem(activity).getActionView()).setQuery(query, true);
    }

    private static Bundle openedDetails(MapsFragment fragment, MainActivity activity, String recordId) {
        idleUntil(() -> marker(fragment, recordId) != null);
        marker(fragment, recordId).performClick();
        idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.detalisFragment);
        // Arguments are read from the details back stack entry after navigation lands there.
        return activity.navController.getBackStackEntry(R.id.detalisFragment).getArguments();
    }

    @Test
    public void settledCameraShowsTheRecordsInTheRegionAndItsPositionIsRestoredNextTime() {
        MainActivity activity = launchUnshown().get();
        List<Records> records = seed(activity);
        MapsFragment fragment = maps(activity);
        GoogleMap map = map(fragment);
        // The expected set comes from the map's own projection at this camera and is checked
        // first, so the marker wait below compares against a known pair.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 16)); // the unlaid map is 1080x1920
        Set<String> expected = inside(records, map.getProjection().getVisibleRegion().latLngBounds);
        assertEquals(Set.of("seed-0001", "seed-0003"), expected);
        idleUntil(() -> markers(fragment).equals(expected));

        // The zoom is saved as a Float; the fresh launch then reads back both the zoom 16 and the
        // target CENTRE.
        idleUntil(() -> Float.valueOf(16f).equals(saved(fragment, PreferencesManager.Companion.getMapZoomKey())));
        GoogleMap reopened = map(maps(launch()));
        assertEquals(16f, reopened.getCameraPosition().zoom, 0f);
        assertEquals(CENTRE, reopened.getCameraPosition().target);
    }

    @Test
    public void regionShowsAtMost200Records() {
        MainActivity activity = launch();
        List<RecordEntity> bulk = new ArrayList<>();
        // 205 entities stepping 1e-5 degree in both axes from (48.85, 2.35), so the last, i = 204,
        // sits at (48.85204, 2.35204), all in one small area.
        for (int i = 0; i < 205; i++) {
            bulk.add(new RecordEntity("bulk-" + i, "x", "Film " + i, "R", "P", 2020, "2020-01-01", "2020-01-02",
                    "Adresse " + i, 75004, "Long métrage", 48.85, 2.35, 48.85 + i * 1e-5, 2.35 + i * 1e-5));
        }
        // Inserts on the database thread rather than the test thread.
        onDatabaseThread(() -> {
            activity.repository.getRecordsDao().insertAll(bulk);
            return null;
        });
        MapsFragment fragment = maps(activity);
        map(fragment).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.85, 2.35), 14));
        idleUntil(() -> markers(fragment).size() == 200);
        // The view model's result list is capped at 200 too, not just the drawn markers.
        assertEquals(200, viewModel(fragment).resultsMapMove.getValue().size());
    }

    @Test
    public void submittedQueryShowsItsMatchesFitsTheCameraAndIsRestoredAndCollapseClearsIt() {
        ActivityController<MainActivity> controller = launchUnshown();
        MainActivity activity = controller.get();
        List<Records> records = seed(activity);
        MapsFragment fragment = maps(activity);
        GoogleMap map = map(fragment);
        // Waits for the result of the first, empty query before the window is shown and a real
        // query submitted.
        idleUntil(() -> viewModel(fragment).resultQuery.getValue() != null); // the first, empty query
        // Making the activity visible builds the options menu, so the search item exists from here
        // on.
        controller.visible();
        submit(activity, "quai");
        idleUntil(() -> markers(fragment).equals(Set.of("seed-0001", "seed-0004", "seed-0005")));
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(inside(records, visible).containsAll(markers(fragment)));
        // The camera is fitted to the matches: its target longitude is the midpoint of the
        // westmost and eastmost, (2.3336 + 2.3651) / 2 = 2.34935.
        assertEquals((2.3336 + 2.3651) / 2, map.getCameraPosition().target.longitude, 1e-9);

        idleUntil(() -> "quai".equals(saved(fragment, PreferencesManager.Companion.getSearchQueryKey())));
        openedDetails(fragment, activity, "seed-0004"); // and back: the map's new search field gets the saved query
        // Back on the map, its new search field is expanded again and filled from the saved query.
        activity.navController.popBackStack();
        idleUntil(() -> searchItem(activity).isActionViewExpanded());
        assertEquals("quai", ((SearchView) searchItem(activity).getActionView()).getQuery().toString());

        searchItem(activity).collapseActionView();
        // Collapsing the search clears the query in the view model to "".
        assertEquals("", viewModel(fragment).searchQuery.getValue());
    }

    @Test
    public void queryWithoutMatchesClearsTheMarkersAndLeavesTheCamera() {
        MainActivity activity = launch();
        seed(activity);
        MapsFragment fragment = maps(activity);
        GoogleMap map = map(fragment);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 14));
        idleUntil(() -> markers(fragment).size() == 2);
        CameraPosition before = map.getCameraPosition();
        submit(activity, "no such place");
        idleUntil(() -> markers(fragment).isEmpty());
        // assertSame: with no matches the camera is not moved, so the map returns the very same
        // position object.
        assertSame(before, map.getCameraPosition());
        // A query with matches after an empty result still updates the markers.
        submit(activity, "Rivoli"); // later results still show
        idleUntil(() -> markers(fragment).equals(Set.of("seed-0003")));
    }

    @Test
    public void markerClickOpensDetailsWithTheDistanceFromTheLastLocation() {
        // Location and permission are set before launch, so the map turns on its my-location layer
        // when it starts.
        Location here = locate(48.8566, 2.3522);
        MainActivity activity = launch();
        List<Records> records = seed(activity);
        MapsFragment fragment = maps(activity);
        assertTrue(map(fragment).isMyLocationEnabled());
        map(fragment).moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 14));

        Bundle args = openedDetails(fragment, activity, "seed-0001");
        assertEquals("seed-0001", ((Records) args.getParcelable("record")).getRecordid());
        // The distance passed to details is truncated to whole metres.
        assertEquals((int) here.distanceTo(at(records.get(0))), args.getInt("distance"));
        assertTrue(args.getInt("distance") > 0);
    }

    @Test
    public void withoutPermissionTheMapAsksAndAppliesTheAnswerAndClicksGiveNoDistance() {
        MainActivity activity = launch();
        seed(activity);
        MapsFragment fragment = maps(activity);
        GoogleMap map = map(fragment);
        assertFalse(map.isMyLocationEnabled());
        // The map requested permissions itself; the answer is handed to the activity by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Fine location denied and the second requested permission granted; that alone enables the
        // my-location layer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}); // approximate only
        assertTrue(map.isMyLocationEnabled());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 14));
        // With no known location the distance argument is -1, which the details screen hides.
        assertEquals(-1, openedDetails(fragment, activity, "seed-0003").getInt("distance"));
    }

    @Test
    public void openedWithARecordTheCameraMovesOntoIt() {
        MainActivity activity = launch();
        map(maps(activity)); // the saved position has been read
        // Passing a record under "record" makes the map move its camera onto that record's point.
        Records record = bundledRecords(activity).get(3);
        Bundle args = new Bundle();
        args.putParcelable("record", record);
        activity.navController.navigate(R.id.mapsFragment, args);
        idleUntil(() -> maps(activity) != null && maps(activity).getView() != null);
        GoogleMap map = map(maps(activity));
        // Lets pending work run before the camera target is read.
        idleUntil(() -> true);
        // The record at index 3 lies at (48.8847, 2.3336), so the camera target must be exactly
        // that point.
        assertEquals(new LatLng(48.8847, 2.3336), map.getCameraPosition().target);
    }
}
