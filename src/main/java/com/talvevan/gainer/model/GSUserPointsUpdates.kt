/*
 * Pairs a namespace string with a GSUserPoints value for passing through a Parcel, writing the
 * nested points as a Parcelable after the string.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSUserPointsUpdates(val namespace: String,
                               val value: GSUserPoints) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(namespace)
    dest.writeParcelable(value, flags)
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<GSUserPointsUpdates> {
      override fun createFromParcel(parcel: Parcel) = GSUserPointsUpdates(parcel)
      override fun newArray(size: Int) = arrayOfNulls<GSUserPointsUpdates>(size)
    }
  }

  /**
   * Both the string and the nested points are required on read; a null for either throws.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readParcelable<GSUserPoints>(GSUserPoints::class.java.classLoader)!!)
}
