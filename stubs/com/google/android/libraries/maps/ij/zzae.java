// Stand-in for an unserved Maps SDK internal: precondition checks.
package com.google.android.libraries.maps.ij;

public final class zzae {
    private zzae() {
    }

    /** checkState: throws IllegalStateException(message) when the condition is false. */
    public static void zzb(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
