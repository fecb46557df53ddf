/*
 * Builds MvpServerAuthenticationPresenter instances from a fixed set of dependencies held by the
 * factory. The caller supplies only the referralEnabled flag for each screen.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticationInteractor
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.navigation.AppNavigator

/**
 * The constructor receives the dependencies once, and every presenter created by this factory
 * shares those same instances.
 */
class ServerAuthenticationPresenterFactoryImpl(
    private val authenticateInteractor: AuthenticationInteractor,
    private val activityRouter: ActivityRouter,
    private val localRouter: AppNavigator,
    private val analitica: AnalyticsTracker,
    private val errorsHandler: ErrorsHandler,
    private val appPreferencesManager: Preferences
) : ServerAuthenticationPresenterFactory {

    /**
     * Each call returns a new presenter. All held fields are passed through unchanged, so
     * referralEnabled is the only value that can differ between calls.
     */
    override fun createPresenter(referralEnabled: Boolean): MvpServerAuthenticationPresenter {
        return MvpServerAuthenticationPresenter(
            authenticateInteractor = authenticateInteractor,
            referralEnabled = referralEnabled,
            activityRouter = activityRouter,
            localRouter = localRouter,
            errorsHandler = errorsHandler,
            appPreferencesManager = appPreferencesManager,
            analitica = analitica
        )
    }
}
