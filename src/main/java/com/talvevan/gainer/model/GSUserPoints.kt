/*
 * Holds crystal and karma counts as a Parcelable, written and read as two ints in that order.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSUserPoints(val crystals: Int,
                        val karma: Int) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(crystals)
    dest.writeInt(karma)
  }

  companion object {

    @JvmField
    val ZERO = GSUserPoints(0, 0)

    @JvmField
    val CREATOR = object : Parcelable.Creator<GSUserPoints> {
      override fun createFromParcel(parcel: Parcel) = GSUserPoints(parcel)

      override fun newArray(size: Int) = arrayOfNulls<GSUserPoints>(size)
    }
  }

  private constructor(parcel: Parcel) :
  this(parcel.readInt(), parcel.readInt())
}
