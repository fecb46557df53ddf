/*
 * Holds two switches, follow and comment, as a Parcelable that stores one byte for each; DEFAULT
 * turns both off.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSWorkerParams(val shouldFollow: Boolean,
                          val shouldComment: Boolean) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Written as 1 or 0, but the reader treats any nonzero byte as true.
    dest.writeByte(if (shouldFollow) 1.toByte() else 0.toByte())
    dest.writeByte(if (shouldComment) 1.toByte() else 0.toByte())
  }

  companion object {

    @JvmField
    val DEFAULT = GSWorkerParams(false, false)

    @JvmField
    val CREATOR = object : Parcelable.Creator<GSWorkerParams> {
      override fun createFromParcel(parcel: Parcel): GSWorkerParams {
        return GSWorkerParams(parcel)
      }

      override fun newArray(size: Int): Array<GSWorkerParams?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Reads the follow byte before the comment byte, matching the write order.
   */
  constructor(parcel: Parcel) : this(
      parcel.readByte() != 0.toByte(),
      parcel.readByte() != 0.toByte())
}
