/*
 * Holds the navigation arguments for the details screen, a required Records and an int distance,
 * and rebuilds them from a Bundle. fromBundle rejects a missing or null record and defaults
 * distance to 0. equals, hashCode and toString cover both fields.
 */
package app.ui.details;

import android.os.Bundle;
import android.os.Parcelable;

import com.prireto.lieuxdetournageparis.data.remote.openApi.Records;

import androidx.navigation.NavArgs;

import java.io.Serializable;

public final class DetailsFragmentArgs implements NavArgs {
  public final Records record;

  public final int distance;

  public DetailsFragmentArgs(Records record, int distance) {
    this.record = record;
    this.distance = distance;
  }

  public static final DetailsFragmentArgs fromBundle(Bundle bundle) {
    // The class loader is set before reading so a Parcelable record can be unmarshalled with this
    // app's classes.
    bundle.setClassLoader(DetailsFragmentArgs.class.getClassLoader());
    Records record;
    int distance;
    if (bundle.containsKey("record")) {
      if (Parcelable.class.isAssignableFrom(Records.class) || Serializable.class.isAssignableFrom(Records.class)) {
        record = (Records) bundle.get("record");
      } else {
        throw new UnsupportedOperationException(Records.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (record == null) {
        throw new IllegalArgumentException("Argument \"record\" is marked as non-null but was passed a null value.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"record\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("distance")) {
      distance = bundle.getInt("distance");
    } else {
      // A bundle without the key gives 0; for example, {record=r} yields DetailsFragmentArgs(r,
      // 0).
      distance = 0;
    }
    return new DetailsFragmentArgs(record, distance);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DetailsFragmentArgs that = (DetailsFragmentArgs) object;
    if (record != null ? !record.equals(that.record) : that.record != null) {
        return false;
    }
    return distance == that.distance;
  }

  @Override
  public int hashCode() {
    int result = record != null ? record.hashCode() : 0;
    // Combines the fields with the usual multiplier 31, over the same fields that equals compares.
    result = 31 * result + distance;
    return result;
  }

  @Override
  public String toString() {
    return "DetailsFragmentArgs("
        + "record=" + record
        + ", distance=" + distance
        + ")";
  }
}
