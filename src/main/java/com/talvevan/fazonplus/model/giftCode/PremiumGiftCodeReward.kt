/*
 * Holds a premium duration in days as one Int and carries it across Android Parcels through
 * writeToParcel and CREATOR.
 */
package com.talvevan.fazonplus.model.giftCode

import android.os.Parcel
import android.os.Parcelable

data class PremiumGiftCodeReward(val daysDuration: Int): Parcelable {

    /**
     * Reads the single Int that writeToParcel wrote, so a daysDuration of 30 comes back as 30.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(daysDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiumGiftCodeReward> {
            override fun createFromParcel(parcel: Parcel): PremiumGiftCodeReward {
                return PremiumGiftCodeReward(parcel)
            }

            override fun newArray(size: Int): Array<PremiumGiftCodeReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
