/*
 * Holds one dataset record, with its nested fields and geometry, and makes it Parcelable so it can
 * be passed in a Bundle or Intent. Reading must follow the write order exactly: two strings,
 * fields, geometry, then the timestamp.
 */
package com.prireto.lieuxdetournageparis.data.remote.openApi

import android.os.Parcel
import android.os.Parcelable

data class Records(
    val datasetid: String,
    val recordid: String,
    val fields: Fields,
    val geometry: Geometry,
    val record_timestamp: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(datasetid)
        parcel.writeString(recordid)
        // Nested objects are written inline without class info, so createFromParcel calls their
        // creators directly at the same position in the stream.
        fields.writeToParcel(parcel, 0)
        geometry.writeToParcel(parcel, 0)
        parcel.writeString(record_timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Records> {
        override fun createFromParcel(parcel: Parcel): Records {
            return Records(
                parcel.readString()!!,
                parcel.readString()!!,
                Fields.createFromParcel(parcel),
                Geometry.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Records?> {
            return arrayOfNulls(size)
        }
    }
}
