/*
 * Carries the optional Records argument of the maps destination, read from a navigation Bundle
 * under the key "record"; equality, hashing and toString depend only on that value.
 */
package app.map.coroutine;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class MapsFragmentArgs implements NavArgs {
    /**
     * Null when no record was passed.
     */
    public final Records record;

    public MapsFragmentArgs() {
        this(null);
    }

    /**
     * A missing key leaves record null. The class loader is set first so that a Parcelable or
     * Serializable Records can be unmarshalled, and the type check throws only if Records
     * implements neither.
     */
    public static final MapsFragmentArgs fromBundle(Bundle bundle) {
        Records record = null;
        bundle.setClassLoader(MapsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("record")) {
            if (Parcelable.class.isAssignableFrom(Records.class) || Serializable.class.isAssignableFrom(Records.class)) {
                record = (Records) bundle.get("record");
            } else {
                throw new UnsupportedOperationException(Records.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return new MapsFragmentArgs(record);
    }

    public MapsFragmentArgs(Records record) {
        this.record = record;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MapsFragmentArgs) {
                return Intrinsics.areEqual(this.record, ((MapsFragmentArgs) obj).record);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.record != null ? this.record.hashCode() : 0;
    }

    public String toString() {
        return "MapsFragmentArgs(record=" + this.record + ")";
    }
}
