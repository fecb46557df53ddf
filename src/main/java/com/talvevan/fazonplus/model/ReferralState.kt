/*
 * Holds whether the user may still specify an inviter, parsed from JSON and passable between
 * Android components as a Parcelable or as Serializable.
 */
package com.talvevan.fazonplus.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class ReferralState(
    val canSpecifyInviter: Boolean
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReferralState> {
            override fun createFromParcel(parcel: Parcel): ReferralState = ReferralState(parcel)
            override fun newArray(size: Int): Array<ReferralState?> = arrayOfNulls(size)
        }

        /**
         * Unwraps the nested "referralState" object before delegating, so pass the outer object
         * here and only the inner one to of.
         */
        fun ofRaw(json: JSONObject): ReferralState {
            val referralState = json.getJSONObject("referralState")
            return of(referralState)
        }

        fun of(json: JSONObject): ReferralState = try {
            ReferralState(
                canSpecifyInviter = json.getBoolean("canSpecifyInviter")
            )
        } catch (err: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
            throw err
        }

    }


    /**
     * Reads the single byte written by writeToParcel, where any non-zero value means true; the
     * write and read must stay in step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (canSpecifyInviter) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
