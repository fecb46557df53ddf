/*
 * Pairs a display speed string with a speed mode. The parcel holds them as a string and then an
 * int, so the enum crosses the parcel by its code and not by its name.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper around some speed meta information about the gaining
 */
data class GSSpeedMeta(val displaySpeed: String, val speedMode: SpeedMode) : Parcelable {
    /**
     * Reads the string and then the code, in the order they were written. An unknown code becomes
     * NORMAL and does not fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        SpeedMode.fromCode(parcel.readInt())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displaySpeed)
        parcel.writeInt(speedMode.code)
    }

    /**
     * Each code must stay unique, because fromCode returns the first match; for example, code 2
     * gives SPLASH.
     */
    enum class SpeedMode(val code: Int) {
        NORMAL(0),
        PREMIUM(1),
        SPLASH(2);

        companion object {
            // Unknown codes fall back to NORMAL
            fun fromCode(code: Int): SpeedMode {
                for (type in values()) {
                    if (type.code == code) return type
                }
                return NORMAL
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GSSpeedMeta> {
            override fun createFromParcel(parcel: Parcel): GSSpeedMeta =
                GSSpeedMeta(parcel)

            override fun newArray(size: Int): Array<GSSpeedMeta?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
}
