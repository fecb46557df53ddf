/*
 * Parcelable carrier for a single namespace, nested inside the parcel as its own Parcelable.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSStopGainingParams(
    val namespace: GSNamespace
) : Parcelable {
    /**
     * Reads the nested namespace with GSNamespace's class loader so that its CREATOR is found. The
     * !! throws if a null namespace was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<GSNamespace>(GSNamespace::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(namespace, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GSStopGainingParams> {
            override fun createFromParcel(parcel: Parcel): GSStopGainingParams =
                GSStopGainingParams(parcel)

            override fun newArray(size: Int): Array<GSStopGainingParams?> = arrayOfNulls(size)
        }
    }
}
