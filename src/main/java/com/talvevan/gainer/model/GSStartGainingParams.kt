/*
 * Bundles a namespace, worker parameters and user data, each nested in the parcel as its own
 * Parcelable in a fixed order.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSStartGainingParams(
    val namespace: GSNamespace,
    val params: GSWorkerParams,
    val user: GSUserData
) : Parcelable {
    /**
     * Reads the three nested values in the order writeToParcel writes them. Each uses its own
     * class's loader to find its CREATOR, and each !! throws if a null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(GSNamespace::class.java.classLoader)!!,
        parcel.readParcelable(GSWorkerParams::class.java.classLoader)!!,
        parcel.readParcelable(GSUserData::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(namespace, flags)
        parcel.writeParcelable(params, flags)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GSStartGainingParams> {
            override fun createFromParcel(parcel: Parcel): GSStartGainingParams =
                GSStartGainingParams(parcel)

            override fun newArray(size: Int): Array<GSStartGainingParams?> = arrayOfNulls(size)
        }
    }
}
