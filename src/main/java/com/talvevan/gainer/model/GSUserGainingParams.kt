/*
 * Bundles a namespace, a detailed flag, worker params and optional link and avatar strings into
 * one Parcelable, with a factory for default values. writeToParcel and the Parcel constructor must
 * keep the same field order: namespace, the flag as an int, worker params, then the two nullable
 * strings.
 */
package com.talvevan.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSUserGainingParams(val namespace: GSNamespace,
                               val detailed: Boolean,
                               val workerParams: GSWorkerParams,
                               val shortLink: String?,
                               val avatarURL: String?) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(namespace, flags)
    // Stored as 1 or 0; the reader treats only 1 as true.
    dest.writeInt(if (detailed) 1 else 0)
    dest.writeParcelable(workerParams, flags)
    dest.writeString(shortLink)
    dest.writeString(avatarURL)
  }

  companion object {
    fun createDefault(namespace: GSNamespace): GSUserGainingParams {
      // Defaults are not detailed, GSWorkerParams.DEFAULT, and no link or avatar.
      return GSUserGainingParams(namespace, false, GSWorkerParams.DEFAULT, null, null)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<GSUserGainingParams> {
      override fun createFromParcel(parcel: Parcel): GSUserGainingParams {
        return GSUserGainingParams(parcel)
      }

      override fun newArray(size: Int) = arrayOfNulls<GSUserGainingParams>(size)
    }
  }

  constructor(parcel: Parcel) : this(
      parcel.readParcelable<GSNamespace>(GSNamespace::class.java.getClassLoader())!!,
      parcel.readInt() == 1,
      parcel.readParcelable<GSWorkerParams>(GSWorkerParams::class.java.getClassLoader())!!,
      parcel.readString(),
      parcel.readString())

}
