/*
 * Writes the shape's type string, then its coordinates as one double array, and reads both back in
 * that order. type is non-null and the array is always written, so createFromParcel's two !! hold
 * for parcels this class wrote.
 */
package com.prireto.lieuxdetournageparis.data.remote.openApi

import android.os.Parcel
import android.os.Parcelable

/**
 * The record's shape as GeoJSON: its type and its coordinates, longitude first.
 */
data class Geo_shape(
    val type: String,
    val coordinates: List<Double>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeDoubleArray(coordinates.toDoubleArray())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Geo_shape> {
        override fun createFromParcel(parcel: Parcel): Geo_shape =
            Geo_shape(parcel.readString()!!, parcel.createDoubleArray()!!.toList())

        override fun newArray(size: Int): Array<Geo_shape?> = arrayOfNulls(size)
    }
}
