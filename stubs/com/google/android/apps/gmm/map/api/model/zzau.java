// Stand-in for an unserved Maps SDK internal: a rectangle in projected units given by two
// opposite corners, zzb and zzc.
package com.google.android.apps.gmm.map.api.model;

public final class zzau {
    public final zzv zzb;
    public final zzv zzc;

    public zzau(zzv corner1, zzv corner2) {
        this.zzb = corner1;
        this.zzc = corner2;
    }

    @Override
    public String toString() {
        return "[" + zzb + ", " + zzc + "]";
    }
}
