/*
 * Carries a process id through an Android parcel as one int, written and read in the same order.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Currently just includes process id.
 */
data class GSEnvironment(val processPid: Int) : Parcelable {
    /**
     * Reads back the one int that writeToParcel writes, so any added field must be written and
     * read in the same order.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(processPid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GSEnvironment> {
            override fun createFromParcel(parcel: Parcel): GSEnvironment =
                GSEnvironment(parcel)

            override fun newArray(size: Int): Array<GSEnvironment?> = arrayOfNulls(size)
        }
    }
}
