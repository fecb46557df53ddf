/*
 * Holds the identity of an accounts bundle: its id, registration source, creation time and login.
 * ofJSON builds it from JSON, and the Parcelable support is written by hand.
 */
package com.talvevan.fazonplus.model.bundle

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class AccountsBundleInfo(
    val id: Long,
    val registrationSource: String,
    val createdAt: Long,
    val login: String
) : Parcelable, Serializable {
    /**
     * Must read in exactly the order writeToParcel writes (long, string, long, string), or values
     * land in the wrong properties; a null string read here throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(registrationSource)
        parcel.writeLong(createdAt)
        parcel.writeString(login)
    }

    /**
     * The fields hold no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountsBundleInfo> =
            object : Parcelable.Creator<AccountsBundleInfo> {
                override fun createFromParcel(parcel: Parcel): AccountsBundleInfo {
                    return AccountsBundleInfo(parcel)
                }

                override fun newArray(size: Int): Array<AccountsBundleInfo?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * A missing key or a wrong type makes getLong or getString throw JSONException; it is
         * logged with the whole JSON and then rethrown.
         */
        fun ofJSON(json: JSONObject): AccountsBundleInfo {
            try {
                return AccountsBundleInfo(
                    id = json.getLong("id"),
                    registrationSource = json.getString("registrationSource"),
                    createdAt = json.getLong("createdAt"),
                    login = json.getString("login")
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
