/*
 * Fragment base for signed-in screens that hosts its own child screen stack, built on the account
 * lookup in UserBaseFragment. Its navigator works on childFragmentManager, and its content is a
 * full-size FrameLayout with the fragment_container id. Subclasses open the first screen in
 * initNavigation, which runs only when there is no saved state.
 */
package com.talvevan.fazonplus.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.navigation.FragmentNavigator
import unnamed.CommandNavigator
import unnamed.handleBackPress

abstract class UserNavigationBaseFragment : UserBaseFragment() {

    protected open val localNavigator: FragmentNavigator = object : FragmentNavigator({ childFragmentManager }) {
        // popTo does not pop the child fragment manager. It passes the same count to
        // router.popBackTo.
        override fun popTo(count: Int) {
            router.popBackTo(count)
        }
    }

    override fun getNavigator(): CommandNavigator = localNavigator

    override fun createContentView(): View {
        return FrameLayout(activity!!).apply {
            id = R.id.fragment_container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Back presses go through handleBackPress, with the base class result passed in as the lambda.
     */
    override fun isBackHandled(): Boolean = handleBackPress { super.isBackHandled() }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // The first screen is opened once; after a restore the child fragment manager holds it.
        if (savedInstanceState == null) {
            initNavigation(savedInstanceState)
        }
    }

    /**
     * Opens the first screen inside this fragment; does nothing by default.
     */
    open fun initNavigation(savedInstanceState: Bundle?) {
    }

    companion object
}
