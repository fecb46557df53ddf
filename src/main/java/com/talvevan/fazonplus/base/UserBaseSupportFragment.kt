/*
 * Dialog fragment base that resolves the account on attach. With secure storage present, it stores
 * the AccountComponent and the app navigator; otherwise it marks sign-in as required.
 * isSignInRequired and isStateLost both return that flag, so subclasses can check it before they
 * touch accountComponent or navigator.
 */
package com.talvevan.fazonplus.base

import android.content.Context
import android.support.v4.app.DialogFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.navigation.AppNavigator
import unnamed.AccountComponent

abstract class UserBaseSupportFragment : DialogFragment() {

    /**
     * Both lateinit fields are set only when an account exists; reading them after a failed lookup
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var navigator: AppNavigator

    protected lateinit var accountComponent: AccountComponent
        private set

    private var hasAccount: Boolean = false
    private var signInRequired: Boolean = false

    protected fun isSignInRequired(): Boolean = signInRequired

    /**
     * With no account the dialog has nothing to show.
     */
    protected fun isStateLost(): Boolean = signInRequired

    protected fun component(): AccountComponent = accountComponent

    /**
     * Dismisses even after state has been saved, where a plain dismiss would throw.
     */
    protected fun dismissWithoutCheck() = dismissAllowingStateLoss()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val secureStorage = ComponentsManagerImpl.getSecureStorage()
        if (secureStorage == null) { // not authorized
            hasAccount = false
            signInRequired = true
        } else {
            hasAccount = true
            accountComponent = secureStorage
            navigator = ComponentsManagerImpl.getAppComponent().getNavigator()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
