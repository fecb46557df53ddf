package com.talvevan.fazonplus.activities.extraTasks.fragments

import android.os.Handler
import android.os.Looper
import com.talvevan.fazonplus.ColorScheme
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import io.reactivex.Single
import unnamed.AccountComponent

/*
 * The names the extra tasks screen calls, over the members that do the work.
 */

/** The offer wall's presenter for the account */
internal fun AccountComponent.tapjoyPresenter() =
        MvpTapjoyPresenter(accountInfo(), ComponentsManagerImpl.getAppComponent().getAnalytics())

/** Reloads the account's crystals and karma */
internal fun AccountComponent.updateCounters(): Single<Unit> = accountCache().prepareAsync().toSingleDefault(Unit)

internal fun AppComponent.analytics() = getAnalytics()

internal fun ColorScheme.progressColors() = getGradientColors()

internal fun scheduleOnMainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
