/*
 * On attach, looks up the AccountComponent in the secure storage. With one, it keeps it along with
 * the app navigator. Without one, it sets the inhibit flag, and shouldSkipMvp then reports true.
 */
package com.talvevan.fazonplus.base

import android.content.Context
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.navigation.AppNavigator
import unnamed.AccountComponent

abstract class UserBaseFragment : BaseFragment() {

    private var currentAccountComponent: AccountComponent? = null

    /**
     * Throws NullPointerException if read when no account was found on attach.
     */
    protected val accountComponent: AccountComponent
        get() = currentAccountComponent!!

    /**
     * Stays uninitialized when there is no account.
     */
    private lateinit var navigator: AppNavigator
    private var hasAccount: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val secureStorage = ComponentsManagerImpl.getSecureStorage()
        if (secureStorage == null) { // not authorized
            hasAccount = false
            setInhibitFlag(true)
        } else {
            hasAccount = true
            currentAccountComponent = secureStorage
            navigator = ComponentsManagerImpl.getAppComponent().getNavigator()
        }
    }

    /**
     * Without an account there is no presenter to attach.
     */
    fun shouldSkipMvp(): Boolean = !hasAccount

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
