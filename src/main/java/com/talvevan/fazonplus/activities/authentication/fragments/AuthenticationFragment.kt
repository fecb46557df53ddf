/*
 * Container fragment for authentication that owns a dependency component bound to its local
 * router, which child screens read, and opens the first screen once navigation is set up.
 */
package com.talvevan.fazonplus.activities.authentication.fragments

import android.content.Context
import android.os.Bundle
import com.talvevan.fazonplus.base.NavigationBaseFragment
import com.talvevan.fazonplus.di.authentication.AuthenticationComponent
import unnamed.LocalRouterProvider

class AuthenticationFragment : NavigationBaseFragment() {
    
    /**
     * Built on first access and then reused, so every child sees the same component; appComponent
     * and localRouter must be ready by then.
     */
    val component: AuthenticationComponent by lazy {
        appComponent
            .authenticationComponentBuilder()
            .localRouterProvider(LocalRouterProvider(localRouter))
            .build()
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps this instance across configuration changes, so the lazily built component survives
        // with it.
        retainInstance = true
    }
    
    override fun initNavigation(savedInstanceState: Bundle?) {
        super.initNavigation(savedInstanceState)
        // The authentication flow starts on the web view screen.
        localRouter.navigateTo(
            AuthenticationScreens.webViewAuthenticationFragmentName,
            AuthenticationScreens.WebViewAuthenticationScreen.createArguments(previousAuthenticationFailed = false)
        )
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
}
