// Stand-in for an unserved Maps SDK internal: a point in projected (Mercator) integer units,
// zza = x, zzb = y.
package com.google.android.apps.gmm.map.api.model;

public final class zzv {
    public int zza;
    public int zzb;

    public zzv(int x, int y) {
        this.zza = x;
        this.zzb = y;
    }

    @Override
    public String toString() {
        return "(" + zza + "," + zzb + ")";
    }
}
