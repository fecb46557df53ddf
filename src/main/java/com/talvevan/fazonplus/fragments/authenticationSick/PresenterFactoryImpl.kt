/*
 * Builds the authentication-sick presenter by combining the health checker, Api factory and
 * schedulers given to this factory with the status, router and next action that the fragment
 * supplies for each screen.
 */
package com.talvevan.fazonplus.fragments.authenticationSick

import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.interactors.AuthenticationHealthChecker
import com.talvevan.fazonplus.model.AuthenticationHealthStatus
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.navigation.CommandAction
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

class PresenterFactoryImpl(
    private val interactor: AuthenticationHealthChecker,
    private val apiFactory: ApiFactory,
    private val schedulersProvider: RxSourceProvider
) : AuthenticationSickPresenterFactory{
    override fun createPresenter(
        status: AuthenticationHealthStatus,
        router: AppNavigator,
        nextAction: CommandAction
    ): MvpAuthenticationSickPresenter {
        // The router passed in becomes the presenter's localRouter.
        return MvpAuthenticationSickPresenter(interactor, apiFactory, schedulersProvider, router, status, nextAction)
    }

}
