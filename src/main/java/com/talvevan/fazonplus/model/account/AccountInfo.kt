/*
 * Holds one account's identity and profile data, and can be passed between Android components or
 * serialized. Accounts sort by creation date. They can also be matched by site id alone, apart
 * from the data-class equality over all six constructor fields.
 */
package com.talvevan.fazonplus.model.account

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Container with account data.
 * @param serverId account server id
 * @param siteId site id
 * @param avatarURL avatar URL
 * @param shortLink short link
 * @param name account name
 * @param creationDate account creation date
 */
data class AccountInfo(
    val serverId: Long,
    val siteId: String,
    val avatarURL: String,
    val shortLink: String,
    val name: String,
    val creationDate: Long
): Serializable, Parcelable, Comparable<AccountInfo> {

    /**
     * Computed once when the object is built, for example serverId 42 and siteId "abc" give
     * "42:abc". Because it is declared in the body, it is left out of equals, hashCode and
     * toString.
     */
    val namespace: String = "$serverId:$siteId"
    /**
     * False both for blank text and for the literal string "null".
     */
    val hasAvatar: Boolean
        get() = avatarURL.isNotBlank() && avatarURL != "null"
    val id: Long
        get() = serverId

    /**
     * Reads fields in the same order writeToParcel writes them; each string is asserted non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(serverId)
        parcel.writeString(siteId)
        parcel.writeString(avatarURL)
        parcel.writeString(shortLink)
        parcel.writeString(name)
        parcel.writeLong(creationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = object : Parcelable.Creator<AccountInfo> {
            override fun newArray(size: Int): Array<AccountInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): AccountInfo {
                return AccountInfo(parcel)
            }
        }
    }

    fun equalsBySiteId(other: AccountInfo): Boolean {
        return this.siteId == other.siteId
    }

    /**
     * Orders by creationDate ascending, so 100 against 200 gives -1. Accounts with equal dates
     * compare as 0 even when their other fields, and so equals, differ.
     */
    override fun compareTo(other: AccountInfo): Int {
        return when {
            this.creationDate < other.creationDate -> -1
            this.creationDate == other.creationDate -> 0
            else -> 1
        }
    }


}
