package com.talvevan.fazonplus.activities.referralSystem

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import com.talvevan.ui.addToolbar
import io.reactivex.Observable
import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel
import unnamed.ReferralSystemComponent

/**
 * The host of the referral screens hands them its component; null when no account is signed in.
 */
interface ReferralSystemComponentProvider {
    fun provideComponent(): ReferralSystemComponent?
}

/**
 * The fragments' name for the same host.
 */
typealias ReferralSystemComponentHolder = ReferralSystemComponentProvider

/**
 * The user's crystals on the toolbar.
 */
internal val ReferralSystemViewModel.crystalsCount: Observable<Int>
    get() = getCrystalsCount()

/**
 * The referral screen's toolbar, in the terms the screen gives it.
 */
internal fun ViewGroup.addToolbar(backButtonClick: () -> Unit,
                                  @DrawableRes navigationIconRes: Int,
                                  @ColorRes accentColorRes: Int,
                                  @StringRes titleText: Int,
                                  block: Toolbar.() -> Unit): Toolbar =
        addToolbar(onNavigationClick = backButtonClick, navIconRes = navigationIconRes,
                backgroundColorRes = accentColorRes, titleRes = titleText, block = block)
