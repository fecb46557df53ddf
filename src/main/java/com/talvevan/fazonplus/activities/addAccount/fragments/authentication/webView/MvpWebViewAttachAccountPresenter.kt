/*
 * Sets up the shared web-view authentication presenter for the attach-account flow. It hands the
 * base class the router, the client-properties interactor, the app properties, a callback that
 * forwards to the server screen, and a true flag.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView

import com.talvevan.fazonplus.activities.addAccount.fragments.AttachAccountScreens
import com.talvevan.fazonplus.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationPresenter
import com.talvevan.fazonplus.model.properties.AuthenticationAppProperties
import com.talvevan.fazonplus.navigation.AppNavigator
import unnamed.ClientAppPropertiesInteractor

class MvpWebViewAttachAccountPresenter (
    private val localRouter: AppNavigator,
    loadClientAppPropertiesInteractor: ClientAppPropertiesInteractor,
    appProperties: AuthenticationAppProperties)
    : AbsMvpWebViewAuthenticationPresenter<MvpWebViewAttachAccountView>(
    localRouter, loadClientAppPropertiesInteractor, appProperties, { localRouter.forward(AttachAccountScreens.getServerScreen()) }, true)
