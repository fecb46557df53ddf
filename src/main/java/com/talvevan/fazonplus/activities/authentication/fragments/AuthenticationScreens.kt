/*
 * Central registry for authentication navigation: it exposes fragment class names used as screen
 * keys and, per screen, helpers that put that screen's arguments into a Bundle by delegating to
 * the target fragment's own static helpers. AuthenticationFragment pairs a name with the matching
 * createArguments result when it opens the web view screen. InviterInfo carries inviter details
 * through a Parcel or Java serialization and is copied into the fragment's own InviterInfo type
 * before it is stored.
 */
package com.talvevan.fazonplus.activities.authentication.fragments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.talvevan.fazonplus.activities.authentication.fragments.rewardsForSpecifyingInviter.RewardsForSpecifyingInviterFragment
import com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication.ServerAuthenticationFragment
import com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter.SpecifyInviterFragment
import com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication.WebViewAuthenticationFragment
import com.talvevan.fazonplus.fragments.authenticationSick.AuthenticationSickFragment
import com.talvevan.fazonplus.model.AuthenticationHealthStatus
import com.talvevan.fazonplus.navigation.CommandAction
import java.io.Serializable

object AuthenticationScreens {
    
    /**
     * Keys come from Class.getName, so renaming or moving a fragment class changes its key.
     */
    @JvmField
    val specifyInviterFragmentName: String = SpecifyInviterFragment::class.java.name
    @JvmField
    val rewardsForSpecifyingInviterFragmentName: String = RewardsForSpecifyingInviterFragment::class.java.name
    
    @JvmField
    val authenticationSickFragmentName: String = AuthenticationSickFragment::class.java.name
    
    @JvmField
    val webViewAuthenticationFragmentName: String = WebViewAuthenticationFragment::class.java.name
    @JvmField
    val serverAuthenticationFragmentName: String = ServerAuthenticationFragment::class.java.name
    
    /**
     * Two overloads told apart by parameter order and types: one stores the health status, the
     * other the next action; each returns the Bundle from the AuthenticationSickFragment helper.
     */
    object AuthenticationSickScreen {
        @JvmStatic
        fun createArguments(
            status: AuthenticationHealthStatus,
            arguments: Bundle
        ): Bundle = AuthenticationSickFragment.putStatus(arguments, status)
        
        @JvmStatic
        fun createArguments(
            arguments: Bundle,
            action: CommandAction
        ): Bundle = AuthenticationSickFragment.putNextAction(arguments, action)
    }
    
    
    object ServerAuthenticationScreen {
        /**
         * Because the defaulted Bundle comes first, Kotlin callers that omit it must name the
         * flag; without JvmOverloads, Java sees only the two-parameter form.
         */
        @JvmStatic
        fun createArguments(
            arguments: Bundle = Bundle(),
            shouldShowAuthenticationSickWarn: Boolean
        ): Bundle = ServerAuthenticationFragment.withSickWarning(arguments, shouldShowAuthenticationSickWarn)
    }
    
    object WebViewAuthenticationScreen {
        @JvmStatic
        fun createArguments(
            arguments: Bundle = Bundle(),
            previousAuthenticationFailed: Boolean
        ): Bundle = WebViewAuthenticationFragment.createArguments(arguments, previousAuthenticationFailed)
    }
    
    
    object RewardsForSpecifyingInviterScreen {
        /**
         * Copies each field into the fragment companion's InviterInfo, so a field added to one
         * type must be added to the other.
         */
        @JvmStatic
        fun createArguments(
            arguments: Bundle,
            info: InviterInfo
        ): Bundle = RewardsForSpecifyingInviterFragment.putInviterInfo(
            arguments,
            RewardsForSpecifyingInviterFragment.Companion.InviterInfo(
                shortLink = info.shortLink,
                avatarURL = info.avatarURL,
                name = info.name,
                gottenCrystals = info.gottenCrystals,
                gottenKarma = info.gottenKarma
            )
        )
        
        /**
         * Implements both Parcelable and Serializable, so it can be put into a Bundle either way.
         */
        data class InviterInfo(
            val shortLink: String,
            val avatarURL: String,
            val name: String,
            val gottenCrystals: Int,
            val gottenKarma: Int
        ) : Parcelable, Serializable {
            // Reads three strings then two ints, the exact order writeToParcel writes them;
            // changing either order corrupts decoding.
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt())
            
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(shortLink)
                parcel.writeString(avatarURL)
                parcel.writeString(name)
                parcel.writeInt(gottenCrystals)
                parcel.writeInt(gottenKarma)
            }
            
            // Zero means no special contents such as file descriptors.
            override fun describeContents(): Int = 0
            companion object {
                /**
                 * Android finds the creator through a public static field named CREATOR, which
                 * JvmField provides.
                 */
                @JvmField
                val CREATOR = object : Parcelable.Creator<InviterInfo> {
                    override fun createFromParcel(parcel: Parcel): InviterInfo = InviterInfo(parcel)
                    // Array elements start as null until the caller fills them.
                    override fun newArray(size: Int): Array<InviterInfo?> = arrayOfNulls(size)
                }
            }
        }
    }
}
