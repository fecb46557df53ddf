/*
 * Carries a short link and an avatar URL through Android Parcels, writing both strings in a fixed
 * order that the Parcel constructor reads back in the same order.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSUserData(val shortLink: String,
                      val avatarURL: String) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(shortLink)
    dest.writeString(avatarURL)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GSUserData> {
      override fun createFromParcel(parcel: Parcel): GSUserData {
        return GSUserData(parcel)
      }

      override fun newArray(size: Int) = arrayOfNulls<GSUserData>(size)
    }
  }

  /**
   * Both reads use !!, so a parcel holding a null string throws instead of building an instance.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString()!!)

}
