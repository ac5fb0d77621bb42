/*
 * Parcels a geometry as its type and then a double array of coordinates, and createFromParcel
 * reads them in the same order. Both are always written, so its !! checks fail only on a parcel
 * not written by writeToParcel.
 */
package com.prireto.lieuxdetournageparis.data.remote.openApi

import android.os.Parcel
import android.os.Parcelable

/**
 * A GeoJSON geometry: its type and its coordinates, longitude first.
 */
data class Geometry(
    val type: String,
    val coordinates: List<Double>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeDoubleArray(coordinates.toDoubleArray())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Geometry> {
        override fun createFromParcel(parcel: Parcel): Geometry =
            Geometry(parcel.readString()!!, parcel.createDoubleArray()!!.toList())

        override fun newArray(size: Int): Array<Geometry?> = arrayOfNulls(size)
    }
}
