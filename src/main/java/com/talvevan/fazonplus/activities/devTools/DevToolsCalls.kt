package com.talvevan.fazonplus.activities.devTools

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.MessageDisplay
import com.talvevan.fazonplus.model.giftCode.PremiumGiftCodeReward
import com.talvevan.fazonplus.repositories.KarmaStateRepository2
import unnamed.AccountComponent

/*
 * The developer tools screen's calls in the form it makes them.
 */

/**
 * The account's karma state storage, which the caller then clears.
 */
internal fun KarmaStateRepository2.clearCache(namespace: String) = observeStorage(namespace)

internal fun MessageDisplay.showMessage(message: CharSequence) = show(message)

internal fun PremiumGiftCodeReward.copy(duration: Int) = copy(daysDuration = duration)

internal fun AccountComponent.getApi(): Api = accountSession()
