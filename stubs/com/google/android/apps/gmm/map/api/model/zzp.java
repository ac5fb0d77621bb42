// Stand-in for an unserved Maps SDK internal: latitude/longitude bounds, zza = southwest corner,
// zzb = northeast corner.
package com.google.android.apps.gmm.map.api.model;

public final class zzp {
    public final zzm zza;
    public final zzm zzb;

    public zzp(zzm southwest, zzm northeast) {
        this.zza = southwest;
        this.zzb = northeast;
    }

    @Override
    public String toString() {
        return "[" + zza + ", " + zzb + "]";
    }
}
