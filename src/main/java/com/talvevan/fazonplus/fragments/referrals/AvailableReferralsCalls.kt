package com.talvevan.fazonplus.fragments.referrals

import com.talvevan.fazonplus.interactors.ReferralsListInteractor
import com.talvevan.fazonplus.navigation.AppNavigator
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.View
import android.text.TextPaint
import android.view.ViewGroup
import com.talvevan.fazonplus.storages.referrals.ReferralEntity
import com.talvevan.fazonplus.utils.showOnlyChild
import com.talvevan.fazonplus.ColorScheme
import com.talvevan.fazonplus.fragments.transfer.TransferCrystalsFragment
import android.os.Bundle

/*
 * The referrals list's calls in the form it makes them.
 */

internal val ReferralsListInteractor.referrals2 get() = getReferrals2()

internal fun ReferralsPresenterFactory.get(router: AppNavigator): MvpAvailableReferralsPresenter = createPresenter(router)

internal fun Fragment.inflate(@LayoutRes layoutId: Int): View = layoutInflater.inflate(layoutId, null)

internal val ReferralEntity.profileAvatarUrl: String
    get() = profileAvatarURL

internal fun showOnlyChild(parent: ViewGroup, visibleView: View) = parent.showOnlyChild(visibleView)

/**
 * The baseline that centres [text] vertically on [y].
 */
internal fun measureText(paint: TextPaint, text: String, y: Float): Float = y - (paint.descent() + paint.ascent()) / 2f

internal fun measureText(paint: TextPaint, text: String): Float = paint.measureText(text)

internal fun TransferCrystalsFragment.Companion.createArguments(bundle: Bundle, targetShortLink: String): Bundle =
        TransferCrystalsFragment.putShortLink(bundle, targetShortLink)

/**
 * The colours the refresh spinner cycles through.
 */
internal val ColorScheme.colors: IntArray
    get() = accentColors
