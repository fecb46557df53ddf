/*
 * Specializes the shared abstract web view authentication presenter for this screen. It passes the
 * navigator, interactor, properties and script-check flag straight through to the base class. The
 * only logic it adds is the completion action.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication

import com.talvevan.fazonplus.activities.authentication.fragments.AuthenticationScreens
import com.talvevan.fazonplus.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationPresenter
import com.talvevan.fazonplus.model.properties.AuthenticationAppProperties
import com.talvevan.fazonplus.navigation.AppNavigator
import unnamed.ClientAppPropertiesInteractor

class MvpWebViewAuthenticationPresenter(
    localRouter: AppNavigator,
    loadClientAppPropertiesInteractor: ClientAppPropertiesInteractor,
    appProperties: AuthenticationAppProperties,
    shouldSkipScriptCheck: Boolean
) : AbsMvpWebViewAuthenticationPresenter<MvpWebViewAuthenticationView>(
        localRouter,
        loadClientAppPropertiesInteractor,
        appProperties,
        {
            /**
             * The base class receives this lambda as its completion action, and the base class
             * decides when to run it. It opens the server authentication screen with
             * shouldShowAuthenticationSickWarn set to false.
             */
            localRouter.navigateTo(
                AuthenticationScreens.serverAuthenticationFragmentName,
                AuthenticationScreens.ServerAuthenticationScreen.createArguments(
                    shouldShowAuthenticationSickWarn = false
                )
            )
        },
        shouldSkipScriptCheck
    )
