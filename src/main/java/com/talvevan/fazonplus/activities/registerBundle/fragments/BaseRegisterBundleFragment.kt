/*
 * Gives register-bundle fragments a reference to their host RegisterBundleActivity and to the
 * controller it returns. Both are set in onAttach and cleared in onDetach, so they are non-null
 * only while the fragment is attached.
 */
package com.talvevan.fazonplus.activities.registerBundle.fragments

import android.content.Context
import com.talvevan.fazonplus.activities.registerBundle.RegisterBundleActivity
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import unnamed.ComponentBuilderWithModule

abstract class BaseRegisterBundleFragment : UserMvpBaseFragment() {
    private var bundleController: ComponentBuilderWithModule? = null
    private var registerActivity: RegisterBundleActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any other host.
        val activity = context as RegisterBundleActivity
        bundleController = activity.showNotAllAccountsReauthenticatedNotice()
        registerActivity = activity
    }

    override fun onDetach() {
        super.onDetach()
        bundleController = null
        registerActivity = null
    }
}
