package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the states of the various namespaces and their users
 */
data class GSState(
    // This aggregation maps all namespaces to the user state for that namespace
    val aggregation: Map<GSNamespace, GSUserState>
) : Parcelable {
    companion object {
        @JvmField
        val EMPTY = GSState(
            mapOf()
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<GSState> {
            override fun createFromParcel(parcel: Parcel): GSState =
                GSState(parcel)

            override fun newArray(size: Int): Array<GSState?> = arrayOfNulls(size)
        }
    }

    // Convenience getters.
    val allGSNamespacesSet: Set<GSNamespace> by lazy { aggregation.keys }
    /**
     * Computed once per instance; order follows the map's iteration order.
     */
    val allGSNamespacesList: List<GSNamespace> by lazy { allGSNamespacesSet.toList() }

    fun getUserState(namespace: GSNamespace): GSUserState {
        // A namespace missing from the aggregation gets a stub, so callers never receive null.
        return aggregation[namespace] ?: GSUserState.getOrCreate(namespace)
    }

    fun getUserState(namespace: String): GSUserState {
        return getUserState(GSNamespace(namespace))
    }

    fun isAnyCharging(): Boolean {
        // True if any namespace's user state is charging; false when the aggregation is empty.
        return aggregation.any { it.value.gainingState.started }
    }

    /**
     * Expects a count followed by alternating namespace and user-state entries, as writeToParcel
     * writes them. A repeated namespace keeps its last value after toMap.
     */
    private constructor(parcel: Parcel) : this(
        // Get size
        (0 until parcel.readInt())
        // Map each pair of keys/objects into a pair, convert to map
        .map {
            parcel.readParcelable<GSNamespace>(GSState::class.java.classLoader)!! to
                parcel.readParcelable<GSUserState>(GSState::class.java.classLoader)!!
        }
        .toMap()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write size
        parcel.writeInt(aggregation.size)
        // Write keys/objects as separate entries
        for ((key, value) in aggregation) {
            parcel.writeParcelable(key, flags)
            parcel.writeParcelable(value, flags)
        }
    }

    override fun describeContents(): Int = 0
}
