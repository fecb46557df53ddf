/*
 * Pairs an old GSState with a new one so that a change travels as one parcel. Lookups read only
 * the new state.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Simple wrapper around an old state, and a new state.
 */
data class GSStateUpdates(
    val old: GSState,
    val new: GSState
) : Parcelable {
    companion object {
        @JvmField
        val EMPTY = GSStateUpdates(
            GSState.EMPTY,
            GSState.EMPTY
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<GSStateUpdates> {
            override fun createFromParcel(parcel: Parcel): GSStateUpdates =
                GSStateUpdates(parcel)

            override fun newArray(size: Int): Array<GSStateUpdates?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads only from new. A namespace missing there falls back to GSUserState.getOrCreate, not to
     * the old state.
     */
    fun getUserState(namespace: String): GSUserState {
        return new.getUserState(namespace)
    }

    /**
     * Reads old and then new, matching writeToParcel. The !! throws if either was written as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<GSState>(GSStateUpdates::class.java.classLoader)!!,
        parcel.readParcelable<GSState>(GSStateUpdates::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(old, flags)
        parcel.writeParcelable(new, flags)
    }

    override fun describeContents(): Int = 0
}
