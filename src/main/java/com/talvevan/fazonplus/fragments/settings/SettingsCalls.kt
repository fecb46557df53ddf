package com.talvevan.fazonplus.fragments.settings

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.MessageDisplay
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.model.AppConfigs
import com.talvevan.fazonplus.repositories.AppConfigsRepository
import unnamed.AccountComponent

/*
 * The settings screen's calls in the form it makes them.
 */

internal fun AccountComponent.getApi(): Api = accountSession()

internal fun AppConfigsRepository.getConfig(): AppConfigs = appConfigs

internal fun AppConfigs.getAppVersion(): String = appVersion

internal fun MessageDisplay.show2(message: CharSequence) = show(message)

/**
 * The keep-cookies-on-logout flag, which the preferences keep under isSoundEnabled
 * ("keep_cookie_on_logout").
 */
internal fun Preferences.keepsCookiesOnLogout(): Boolean = isSoundEnabled

internal fun Preferences.setKeepCookiesOnLogout(keep: Boolean) {
    isSoundEnabled = keep
}
