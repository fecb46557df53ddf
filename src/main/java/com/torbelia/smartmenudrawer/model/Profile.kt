package com.torbelia.smartmenudrawer.model

import android.os.Parcel
import android.os.Parcelable

data class Profile(
    val avatarURL: String,
    val shortLink: String,
    val name: String,
    val id: Long
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would silently swap the three strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarURL)
        parcel.writeString(shortLink)
        parcel.writeString(name)
        parcel.writeLong(id)
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild Profile instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(parcel)
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
