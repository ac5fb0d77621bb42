package host;

import static com.prireto.lieuxdetournageparis.AppTestSupport.*;

import com.prireto.lieuxdetournageparis.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import opendata.OpenDataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as README's "Start" says: the dataset API's stand-in on a loopback port,
 * App and MainActivity under Robolectric, a network with internet reported as a device would; once the
 * first-start seed and the refresh have run, prints what the screen shows. Not part of the test run
 * (its name matches no surefire pattern); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        OpenDataServer server = startOpenData();
        try {
            System.out.println("Dataset API stand-in: " + server.baseUrl());
            MainActivity activity = launch();
            List<Boolean> loading = new ArrayList<>();
            activity.repository.getLoading().observeForever(loading::add);
            reportNetwork(activity, 1, true, true);
            // The refresh ends by clearing the indicator a second time (after the seed's), or by a Snackbar.
            idleUntil(() -> Collections.frequency(loading, false) == 2
                    || visibleTexts(activity).stream().anyMatch(t -> t.startsWith("Unable to download data:")));
            int records = onDatabaseThread(() -> activity.repository.getRecordsDao().count());
            System.out.println("Records in the database: " + records);
            System.out.println("Destination: "
                    + activity.getResources().getResourceEntryName(activity.navController.getCurrentDestination().getId()));
            System.out.println("Visible texts: " + visibleTexts(activity));
        } finally {
            System.clearProperty("opendata.base.url");
            server.stop();
        }
    }
}
