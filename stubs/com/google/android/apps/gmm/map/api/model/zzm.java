// Stand-in for an unserved Maps SDK internal: a latitude/longitude in degrees, zza = latitude,
// zzb = longitude.
package com.google.android.apps.gmm.map.api.model;

public final class zzm {
    public final double zza;
    public final double zzb;

    public zzm(double latitude, double longitude) {
        this.zza = latitude;
        this.zzb = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + zza + "," + zzb + ")";
    }
}
