/*
 * Bundles the four reward types into one Parcelable. writeToParcel nests each reward with
 * writeParcelable, and the parcel constructor reads them back in the same order: crystals, karma,
 * slots, premium. Each nested read relies on that reward's own CREATOR.
 */
package com.talvevan.fazonplus.model.giftCode

import android.os.Parcel
import android.os.Parcelable

data class GiftCodeRewardPack(
    val crystalsReward: CrystalsGiftCodeReward,
    val karmaReward: KarmaGiftCodeReward,
    val slotsReward: SlotsGiftCodeReward,
    val premiumReward: PremiumGiftCodeReward
): Parcelable {

    companion object {
        /**
         * Pack whose three amounts and premium duration are all 0.
         */
        @JvmStatic
        val STUB = GiftCodeRewardPack(
            CrystalsGiftCodeReward(0),
            KarmaGiftCodeReward(0),
            SlotsGiftCodeReward(0),
            PremiumGiftCodeReward(0)
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftCodeRewardPack> {
            override fun createFromParcel(parcel: Parcel): GiftCodeRewardPack {
                return GiftCodeRewardPack(parcel)
            }

            override fun newArray(size: Int): Array<GiftCodeRewardPack?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly, and the !! throws if an entry comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CrystalsGiftCodeReward::class.java.classLoader)!!,
        parcel.readParcelable(KarmaGiftCodeReward::class.java.classLoader)!!,
        parcel.readParcelable(SlotsGiftCodeReward::class.java.classLoader)!!,
        parcel.readParcelable(PremiumGiftCodeReward::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Reordering these writes without reordering the constructor's reads would rebuild fields
        // from the wrong entries.
        parcel.writeParcelable(crystalsReward, flags)
        parcel.writeParcelable(karmaReward, flags)
        parcel.writeParcelable(slotsReward, flags)
        parcel.writeParcelable(premiumReward, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
