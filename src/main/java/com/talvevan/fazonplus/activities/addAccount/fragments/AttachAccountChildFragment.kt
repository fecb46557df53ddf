/*
 * Base class for the screens inside the attach flow. They get the component and the navigator from
 * the parent AttachAccountFragment, so each one must be nested in that fragment, or the cast
 * throws.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments

import com.talvevan.fazonplus.base.UserMvpBaseFragment
import unnamed.AttachAccountComponent
import com.talvevan.fazonplus.navigation.AppNavigator

abstract class AttachAccountChildFragment : UserMvpBaseFragment() {

    val navigator: AppNavigator
        get() = component.navigator

    // Shared component owned by the hosting AttachAccountFragment
    val component: AttachAccountComponent
        get() = (parentFragment as AttachAccountFragment).component

    val parentComponent: AttachAccountComponent
        get() = component

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
