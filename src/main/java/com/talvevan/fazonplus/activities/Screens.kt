/*
 * Defines string keys that name app screens, plus PageParams, the page settings handed to a web
 * view screen inside a Parcel. PageParams writes url, title, then navigationButtonsVisible, and
 * its Parcel constructor reads them back in that same order.
 */
package com.talvevan.fazonplus.activities

import android.os.Parcel
import android.os.Parcelable

object Screens {
    const val profile = "profile"
    const val transfer = "transfer"
    const val energy = "energy"
    const val test = "test"
    const val MAIN_OVERLAY_FIRST = "main_overlay_first"
    const val MAIN_OVERLAY_SECOND = "main_overlay_second"
    const val REWARDS_FOR_SPECIFYING_INVITER = "rewards_for_specifying_inviter"

    object web_view {
        data class PageParams(
            val url: String,
            val title: String,
            val navigationButtonsVisible: Int
        ) : Parcelable {

            /**
             * Reads must follow the order used in writeToParcel, or fields get the wrong values;
             * readString()!! throws if a null string was written.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )

            companion object {
                // @JvmField exposes CREATOR as a static field, which is how the Android Parcelable
                // framework finds the factory that rebuilds PageParams.
                @JvmField
                val CREATOR: Parcelable.Creator<PageParams> =
                    object : Parcelable.Creator<PageParams> {
                        override fun createFromParcel(parcel: Parcel): PageParams {
                            return PageParams(parcel)
                        }

                        // Android uses this when it needs an array of PageParams; the slots start
                        // out null.
                        override fun newArray(size: Int): Array<PageParams?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeString(title)
                parcel.writeInt(navigationButtonsVisible)
            }

            /**
             * Zero means the parcel holds no special objects such as file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }
        }
    }

}
