/*
 * Holds per-namespace user state: the points gotten so far and the speed metadata, both nullable,
 * plus the required gaining state. getOrCreate hands out one shared instance per namespace from an
 * in-memory cache and creates an empty state on first use; instances also travel through Parcels.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSUserState(val gotten: GSUserPoints?,
                       val speedMeta: GSSpeedMeta?,
                       val gainingState: GSUserGainingState) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(gotten, flags)
    dest.writeParcelable(speedMeta, flags)
    dest.writeParcelable(gainingState, flags)
  }

  companion object {

    /**
     * Entries are only added here and never replaced, so getOrCreate keeps returning the first
     * instance stored for a namespace.
     */
    private val stateCache = hashMapOf<GSNamespace, GSUserState>()

    @JvmField
    val CREATOR = object : Parcelable.Creator<GSUserState> {
      override fun createFromParcel(parcel: Parcel) = GSUserState(parcel)

      override fun newArray(size: Int) = arrayOfNulls<GSUserState>(size)
    }

    fun getOrCreate(namespace: GSNamespace): GSUserState {
      return stateCache.getOrPut(namespace) {
        GSUserState(null, null, GSUserGainingState.createDefault(namespace))
      }
    }
  }

  private constructor(parcel: Parcel) : this(
      parcel.readParcelable<GSUserPoints>(GSUserPoints::class.java.classLoader),
      parcel.readParcelable<GSSpeedMeta>(GSSpeedMeta::class.java.classLoader),
      parcel.readParcelable<GSUserGainingState>(GSUserState::class.java.classLoader)!!)
}
