/*
 * Holds a crystal amount as one Int and carries it across Android Parcels. The parcel constructor
 * and writeToParcel must stay symmetric, reading and writing that single Int.
 */
package com.talvevan.fazonplus.model.giftCode

import android.os.Parcel
import android.os.Parcelable

data class CrystalsGiftCodeReward(val amount: Int): Parcelable {

    /**
     * CREATOR.createFromParcel calls this constructor. It reads exactly one Int, so a written
     * amount of 5 comes back as 5.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrystalsGiftCodeReward> {
            override fun createFromParcel(parcel: Parcel): CrystalsGiftCodeReward {
                return CrystalsGiftCodeReward(parcel)
            }

            override fun newArray(size: Int): Array<CrystalsGiftCodeReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
