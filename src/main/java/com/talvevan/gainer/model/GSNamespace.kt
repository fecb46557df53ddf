/*
 * Parcelable wrapper for one namespace string, which GSState uses as the key of its map.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Just a wrapper around a string.
 */
data class GSNamespace(val string: String) : Parcelable {
    /**
     * The !! throws if the parcel holds a null string. The constructor is private, so parcels are
     * read only through CREATOR.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GSNamespace> {
            override fun createFromParcel(parcel: Parcel): GSNamespace =
                GSNamespace(parcel)

            override fun newArray(size: Int): Array<GSNamespace?> = arrayOfNulls(size)
        }
    }
}
