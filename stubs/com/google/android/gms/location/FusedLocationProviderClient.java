// Stand-in for the unserved Play services fused location client: the last location is the most
// recent of the platform LocationManager's last known locations over all its providers (null when
// none has one). Without a location permission, or when the platform refuses, the task fails with
// the SecurityException. Tasks come from the real play-services-tasks library, so listeners run
// on the main thread.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"));
        }
        LocationManager manager = context.getSystemService(LocationManager.class);
        if (manager == null) {
            return Tasks.forResult(null);
        }
        try {
            Location latest = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                    latest = location;
                }
            }
            return Tasks.forResult(latest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
