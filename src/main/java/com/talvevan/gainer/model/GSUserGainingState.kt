/*
 * Pairs a started flag with the GSUserGainingParams it applies to and makes the pair Parcelable.
 * The default state is not started and wraps the default params for a namespace, and GSUserState
 * builds its fresh cache entries from it.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSUserGainingState(val started: Boolean,
                              val userGainingParams: GSUserGainingParams) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (started) 1 else 0)
    dest.writeParcelable(userGainingParams, flags)
  }

  companion object {

    fun createDefault(namespace: GSNamespace): GSUserGainingState {
      return GSUserGainingState(
          false,
          GSUserGainingParams.createDefault(namespace))
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<GSUserGainingState> {
      override fun createFromParcel(parcel: Parcel): GSUserGainingState {
        return GSUserGainingState(parcel)
      }

      override fun newArray(size: Int): Array<GSUserGainingState?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Private, so instances come only from the primary constructor, createDefault or CREATOR; it
   * reads the int flag and then the nested params, matching writeToParcel.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readInt() == 1,
      parcel.readParcelable<GSUserGainingParams>(GSUserGainingParams::class.java.getClassLoader())!!)
}
