package com.prireto.lieuxdetournageparis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prireto.lieuxdetournageparis.data.remote.openApi.OpenApiResponse;
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;
import com.prireto.lieuxdetournageparis.ui.MainActivity;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.data.records.local.RecordEntity;
import app.util.AppProvidersKt;

import opendata.OpenDataServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Shared steps of the app tests: start the app, let its background work finish, seed its database. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts App and MainActivity as the host does, and runs what the main thread has pending. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, while background threads go on; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a database call off the main thread, as Room requires, and returns its result. */
    public static <T> T onDatabaseThread(java.util.concurrent.Callable<T> call) {
        java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            executor.shutdown();
        }
    }

    /** The records of the bundled seed file, src/main/assets/database.json. */
    public static List<Records> bundledRecords(MainActivity activity) {
        try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open("database.json"))) {
            return new Gson().fromJson(reader, OpenApiResponse.class).getRecords();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Inserts the bundled records into the app's database. */
    public static List<Records> seed(MainActivity activity) {
        List<Records> records = bundledRecords(activity);
        List<RecordEntity> entities = new ArrayList<>();
        for (Records record : records) {
            entities.add(AppProvidersKt.toRecordEntity(record));
        }
        onDatabaseThread(() -> {
            activity.repository.getRecordsDao().insertAll(entities);
            return null;
        });
        return records;
    }

    /** Starts the dataset API's stand-in on a free loopback port and points the app's setting at it. */
    public static OpenDataServer startOpenData() {
        try {
            OpenDataServer server = new OpenDataServer(0, OpenDataServer.defaultDataFile());
            System.setProperty("opendata.base.url", server.baseUrl());
            return server;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Reports a network appearing (with or without internet) or going to the app's callbacks, as a device does. */
    public static Network reportNetwork(Activity activity, int netId, boolean internet, boolean available) {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        Network network = ShadowNetwork.newInstance(netId);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            if (available) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return network;
    }

    /** The texts of the TextViews now shown on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
