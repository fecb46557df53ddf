/*
 * Builds a new web view authentication presenter on each createPresenter call. The navigator,
 * interactor and properties are fixed when the factory is made. Only the boolean flag changes from
 * call to call.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication

import com.talvevan.fazonplus.model.properties.AuthenticationAppProperties
import com.talvevan.fazonplus.navigation.AppNavigator
import unnamed.ClientAppPropertiesInteractor

class DefaultMvpWebViewAuthenticationPresenterFactory(
    private val localRouter: AppNavigator,
    private val loadClientAppPropertiesInteractor: ClientAppPropertiesInteractor,
    private val appProperties: AuthenticationAppProperties
) : MvpWebViewAuthenticationPresenterFactory {
    /**
     * The flag goes through unchanged as the presenter's last constructor argument.
     */
    override fun createPresenter(shouldSkipScriptCheck: Boolean): MvpWebViewAuthenticationPresenter {
        return MvpWebViewAuthenticationPresenter(
            localRouter,
            loadClientAppPropertiesInteractor,
            appProperties,
            shouldSkipScriptCheck
        )
    }

}
