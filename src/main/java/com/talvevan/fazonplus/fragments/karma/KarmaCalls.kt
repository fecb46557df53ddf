package com.talvevan.fazonplus.fragments.karma

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import com.talvevan.fazonplus.ColorScheme
import com.talvevan.fazonplus.ThemeProvider
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.fragments.karma.mvvm.KarmaFeatureViewModel
import com.talvevan.fazonplus.fragments.karma.mvvm.KarmaViewModel
import com.talvevan.fazonplus.navigateToAccount
import unnamed.inflateLayout

// The karma screen's names for what it reads and calls.

internal fun KarmaFeatureViewModel.isAvailable(): Boolean = isAvailable

/** The fragment's view, which exists from onCreateView to onDestroyView. */
internal fun Fragment.requireView(): View = view!!

internal fun Fragment.inflate(layout: Int): View = inflateLayout(layout)

internal fun FragmentActivity.obtainViewModel(savedState: Bundle?) = unnamed.obtainViewModel(this, savedState)

internal fun ThemeRegistry.getThemeSource(): ThemeProvider = themeSource

internal fun ThemeProvider.colorPalette(): ColorScheme = colorScheme

internal fun ColorScheme.accent(): Int = primaryColor

internal fun navigateToAccount(router: ActivityRouter) = router.navigateToAccount()

internal fun AppComponent.checkAuthorization(): AnalyticsTracker = analytics

internal fun AnalyticsTracker.logException(e: Throwable) = logError(e)

internal fun KarmaViewModel.Binder.refreshing() = refreshing

internal fun KarmaViewModel.Binder.restoreWaysInProgress() = restoreWaysInProgress

internal fun KarmaViewModel.Binder.actionsInProgress() = actionsInProgress

internal fun KarmaViewModel.Binder.karmaStatistics() = karmaStatistics

internal fun KarmaViewModel.Binder.karmaStateWithPoints() = karmaState
