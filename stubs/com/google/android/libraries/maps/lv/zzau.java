// Stand-in for an unserved Maps SDK internal: holder of the converter interface zzg, a function
// from one object to another.
package com.google.android.libraries.maps.lv;

public final class zzau {
    private zzau() {
    }

    public interface zzg {
        Object zza(Object from);
    }
}
