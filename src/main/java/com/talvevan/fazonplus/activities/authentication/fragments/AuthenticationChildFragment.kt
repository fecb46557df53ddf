/*
 * Base class for authentication child screens, giving them the dependency component owned by their
 * parent AuthenticationFragment.
 */
package com.talvevan.fazonplus.activities.authentication.fragments

import com.talvevan.fazonplus.base.MvpBaseFragment
import com.talvevan.fazonplus.di.authentication.AuthenticationComponent

abstract class AuthenticationChildFragment : MvpBaseFragment() {
    
    /**
     * The cast fails unless the parent fragment is an AuthenticationFragment, so call this only
     * while nested inside one.
     */
    fun updateNavigation(): AuthenticationComponent =
        (parentFragment as AuthenticationFragment).component
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
