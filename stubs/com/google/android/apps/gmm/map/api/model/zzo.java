// Stand-in for an unserved Maps SDK internal: a bounds builder. zza = south, zzb = north,
// zzc = west, zzd = east; it starts empty (south +inf, north -inf, west and east NaN) and zza(point)
// widens it to take in the point. Longitudes widen by plain min/max: the antimeridian is never
// crossed.
package com.google.android.apps.gmm.map.api.model;

public final class zzo {
    public double zza = Double.POSITIVE_INFINITY;
    public double zzb = Double.NEGATIVE_INFINITY;
    public double zzc = Double.NaN;
    public double zzd = Double.NaN;

    public void zza(zzm point) {
        zza = Math.min(zza, point.zza);
        zzb = Math.max(zzb, point.zza);
        if (Double.isNaN(zzc)) {
            zzc = point.zzb;
            zzd = point.zzb;
        } else {
            zzc = Math.min(zzc, point.zzb);
            zzd = Math.max(zzd, point.zzb);
        }
    }
}
