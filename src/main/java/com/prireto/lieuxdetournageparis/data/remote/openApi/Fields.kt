/*
 * Makes one dataset record's columns Parcelable: writeToParcel writes the fifteen properties in
 * declaration order and CREATOR reads them back in that same order. Adding or moving a property
 * means changing both lists together, with matching write and read calls.
 */
package com.prireto.lieuxdetournageparis.data.remote.openApi

import android.os.Parcel
import android.os.Parcelable

/**
 * The dataset's columns for one record. geo_point_2d holds latitude then longitude; the list
 * screen puts the distance to the last location in coord_x.
 */
data class Fields(
    val annee_tournage: Int?,
    val coord_y: Double?,
    var coord_x: Double?,
    val date_fin: String?,
    val type_tournage: String?,
    val nom_producteur: String?,
    val geo_point_2d: List<Double>,
    val nom_tournage: String?,
    val nom_realisateur: String?,
    val id_lieu: String?,
    val adresse_lieu: String?,
    val geo_shape: Geo_shape?,
    val datasetid: Double?,
    val date_debut: String?,
    val ardt_lieu: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags each nullable Int or Double with its type, or marks it as null;
        // readValue and the casts below undo that.
        parcel.writeValue(annee_tournage)
        parcel.writeValue(coord_y)
        parcel.writeValue(coord_x)
        parcel.writeString(date_fin)
        parcel.writeString(type_tournage)
        parcel.writeString(nom_producteur)
        // geo_point_2d is never null, so an array is always written and the reader's !! holds; an
        // empty list round-trips as empty.
        parcel.writeDoubleArray(geo_point_2d.toDoubleArray())
        parcel.writeString(nom_tournage)
        parcel.writeString(nom_realisateur)
        parcel.writeString(id_lieu)
        parcel.writeString(adresse_lieu)
        // writeParcelable stores the class name before the shape, or a null marker, which is why
        // the reader passes a class loader.
        parcel.writeParcelable(geo_shape, flags)
        parcel.writeValue(datasetid)
        parcel.writeString(date_debut)
        parcel.writeValue(ardt_lieu)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Fields> {
        /**
         * Used to resolve the Geo_shape class and the boxed values that the parcel names.
         */
        private val loader = Fields::class.java.classLoader

        override fun createFromParcel(parcel: Parcel): Fields = Fields(
            parcel.readValue(loader) as Int?,
            parcel.readValue(loader) as Double?,
            parcel.readValue(loader) as Double?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createDoubleArray()!!.toList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(loader),
            parcel.readValue(loader) as Double?,
            parcel.readString(),
            parcel.readValue(loader) as Int?
        )

        override fun newArray(size: Int): Array<Fields?> = arrayOfNulls(size)
    }
}
