/*
 * Runs the whole app under Robolectric to check navigation, seeding from the bundled records,
 * remote refresh and connectivity state. AppTestSupport launches the activity, reports network
 * events and reads the Room database. Tests that fetch point the app at a local OpenDataServer
 * through the opendata.base.url system property, set before launch. tearDown clears that property
 * and stops any server, so the next test starts without them.
 */
package com.prireto.lieuxdetournageparis;

import static com.prireto.lieuxdetournageparis.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.prireto.lieuxdetournageparis.ui.MainActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.data.records.local.RecordEntity;
import app.util.AppProvidersKt;
import opendata.OpenDataServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private OpenDataServer server;

    @After
    public void tearDown() {
        System.clearProperty("opendata.base.url");
        // Tests that make no fetch leave server null.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startsOnTheMapWithTheBottomBar() {
        MainActivity activity = launch();
        // The app opens on the map destination with the bottom bar visible.
        assertEquals(R.id.mapsFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_nav).getVisibility());

        activity.findViewById(R.id.listFragment).performClick();
        // The main looper runs until the destination is the list; only then is the title checked.
        idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.listFragment);
        assertEquals(activity.getString(R.string.list), activity.getSupportActionBar().getTitle().toString());

        Bundle args = new Bundle();
        // The detail destination gets a bundled record as its "record" argument, so no fetch is
        // needed.
        args.putParcelable("record", bundledRecords(activity).get(0));
        activity.navController.navigate(R.id.detalisFragment, args);
        idleUntil(() -> activity.findViewById(R.id.bottom_nav).getVisibility() == View.GONE);
        // Up is handled, so this returns true and leads back to the list, where the bar hidden on
        // the detail screen shows again.
        assertTrue(activity.onSupportNavigateUp());
        idleUntil(() -> activity.navController.getCurrentDestination().getId() == R.id.listFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_nav).getVisibility());
    }

    @Test
    public void seedsAnEmptyDatabaseFromTheBundleAndRetriesAFailedFetch() throws Exception {
        int port;
        // Port 0 lets the system choose a free loopback port. Once the socket closes nothing
        // listens there, so the first fetch cannot connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty("opendata.base.url", "http://127.0.0.1:" + port + "/");
        MainActivity activity = launch();
        List<Boolean> loading = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every value that loading takes.
        activity.repository.getLoading().observeForever(loading::add);
        reportNetwork(activity, 1, true, true);
        // The failure shows up as the error snackbar from downloadDatabase.
        idleUntil(() -> visibleTexts(activity).stream().anyMatch(t -> t.startsWith("Unable to download data:")));

        HashSet<RecordEntity> expected = new HashSet<>();
        bundledRecords(activity).forEach(r -> expected.add(AppProvidersKt.toRecordEntity(r)));
        // After the failed fetch the database holds exactly the bundled records, converted to
        // entities and compared as sets.
        assertEquals(expected, new HashSet<>(storedRecords(activity).values()));
        // Loading rose once and fell once, so a failure still ends the loading state and hides the
        // progress bar.
        assertEquals(List.of(true, false), loading);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_updatigDB).getVisibility());

        // After a failure the next network event fetches again, here from a server now on that port.
        server = new OpenDataServer(port, OpenDataServer.defaultDataFile());
        // A new network id reaches the callbacks as another available network.
        reportNetwork(activity, 2, true, true);
        // 13 is the 5 bundled records plus the 8 served ones that the next test describes.
        idleUntil(() -> storedRecords(activity).size() == 13);
    }

    @Test
    public void refreshStoresTheServedRecordsWithin20KmAndReplacesStoredOnes() {
        server = startOpenData();
        MainActivity activity = launch();
        reportNetwork(activity, 1, true, true);
        // 5 seeded + 8 new within 20 km of the app's point; od-0201..0203 lie 22 to 68 km away.
        idleUntil(() -> storedRecords(activity).size() == 13);

        // stored holds one row per recordId, so a served record with a seeded id shows as that
        // single row; its title is checked below.
        Map<String, RecordEntity> stored = storedRecords(activity);
        // od-0108 is one of the served records in range, and od-0201 is one of those beyond 20 km.
        assertTrue(stored.containsKey("od-0108"));
        assertFalse(stored.containsKey("od-0201"));
        assertEquals("Nuit Blanche (saison 2)", stored.get("seed-0002").nomTournage);
        assertEquals("Les Amants du Pont", stored.get("seed-0001").nomTournage);
        assertFalse(visibleTexts(activity).stream().anyMatch(t -> t.startsWith("Unable")));
    }

    @Test
    public void connectivityIsTrueWhileANetworkWithInternetIsAvailable() {
        server = startOpenData();
        MainActivity activity = launch();
        // The value stays null, not false, until the first callback.
        assertNull(activity.connectionLiveData.getValue());
        reportNetwork(activity, 1, true, true);
        assertEquals(true, activity.connectionLiveData.getValue());
        reportNetwork(activity, 2, false, true);
        reportNetwork(activity, 1, true, true);
        reportNetwork(activity, 1, true, false);
        // Network 2 has no internet, and network 1, reported twice, counts once.
        assertEquals(false, activity.connectionLiveData.getValue());
        // Waiting lets the fetch set off by the first report finish within this test.
        idleUntil(() -> storedRecords(activity).size() == 13);
    }

    @Test
    public void aNetworkLostWhileTheAppIsStoppedNoLongerCountsWhenItReturns() {
        server = startOpenData();
        // An ActivityController lets the test pause, stop, restart and resume the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        reportNetwork(activity, 1, true, true);
        idleUntil(() -> storedRecords(activity).size() == 13);
        controller.pause().stop();
        // Network 1 goes while no callback is registered; the new callback hears of no network.
        controller.restart().resume();
        // The main looper is idled until the new callback's false arrives.
        idleUntil(() -> Boolean.FALSE.equals(activity.connectionLiveData.getValue()));
        reportNetwork(activity, 3, true, true);
        // reportNetwork idles the main looper itself, so the value is already true when it
        // returns.
        assertEquals(true, activity.connectionLiveData.getValue());
    }

    private static Map<String, RecordEntity> storedRecords(MainActivity activity) {
        Map<String, RecordEntity> byId = new HashMap<>();
        // Room refuses queries on the main thread, so rows are read on a worker thread through
        // searchRecords with an empty string.
        onDatabaseThread(() -> activity.repository.getRecordsDao().searchRecords("")).forEach(r -> byId.put(r.recordId, r));
        return byId;
    }
}
