package com.talvevan.fazonplus.activities.referralSystem.fragments.referralCode

import android.animation.Animator
import android.support.v4.app.Fragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.createFadeAnimator
import com.talvevan.fazonplus.repositories.IdentifierSource

/**
 * The referral code: the account's identifier.
 */
internal val IdentifierSource.clientConfig: String
    get() = identifier

internal fun createFadeAnimator(fragment: Fragment, fadeIn: Boolean): Animator = fragment.createFadeAnimator(fadeIn)
