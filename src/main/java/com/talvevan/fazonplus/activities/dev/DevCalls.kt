package com.talvevan.fazonplus.activities.dev

import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.model.account.AccountInfo
import unnamed.AccountComponent

/*
 * The developer settings screen's calls in the form it makes them.
 */

/**
 * The preferences the tutorials keep their shown flags in.
 */
internal val AppComponent.secureStorage: Preferences
    get() = sessionManager

internal val AccountComponent.user: AccountInfo
    get() = accountInfo()

/**
 * An edit of the version field becomes the custom app version.
 */
internal fun DevViewModel.onAppVersionChanged(version: String) = setAppVersion(version)

internal val DevViewModel.Configs.isAppVersionCustom: Boolean
    get() = appVersionCustom

internal val DevViewModel.Configs.isAppVersionChangedAfterLaunch: Boolean
    get() = appVersionChangedAfterLaunch

internal val DevViewModel.Configs.isServerVersionChangedAfterLaunch: Boolean
    get() = serverVersionChangedAfterLaunch
