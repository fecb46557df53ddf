/*
 * Activity base for signed-in screens that hosts a single fragment stack. onCreate builds a
 * CoordinatorLayout around a full-size FrameLayout and adds the subclass's first fragment on a
 * fresh start. It then binds the activity router and shows messages from the user messages bus in
 * the coordinator layout. Its navigator works on supportFragmentManager and sends pop requests to
 * the app navigator.
 */
package com.talvevan.fazonplus.base

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.bindRouter
import com.talvevan.fazonplus.showMessagesForScopes
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.navigation.FragmentNavigator
import unnamed.CommandNavigator

abstract class UserNavigationBaseActivity : UserBaseActivity() {

    open val localNavigator: FragmentNavigator = object : FragmentNavigator({ supportFragmentManager }) {
        // popTo does not pop supportFragmentManager. It passes the same count to the app
        // navigator's popBackTo.
        override fun popTo(count: Int) {
            appComponent.getNavigator().popBackTo(count)
        }
    }

    override fun getNavigator(): CommandNavigator = localNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate finishes the activity when there is no account, and the layout, fragment
        // and router setup below still run after it returns.
        super.onCreate(savedInstanceState)
        val fragmentFrameLayout = FrameLayout(this).apply {
            id = R.id.fragmentFrameLayout
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val coordinatorLayout = CoordinatorLayout(this).apply {
            id = R.id.coordinator_layout
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(fragmentFrameLayout)
        }
        setContentView(coordinatorLayout)
        setCoordinatorLayout(coordinatorLayout)
        // the first fragment is added only on a fresh start, not after state restore
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentFrameLayout, fragmentProvider.invoke()).commit()
        }
        bindRouter(ComponentsManagerImpl.getAppComponent().getActivityRouter())
        // Messages are shown inside coordinatorLayout, with Lifecycle.Event.ON_DESTROY and a null
        // final argument passed along.
        showMessagesForScopes(ComponentsManagerImpl.getAppComponent().getUserMessagesBus(), coordinatorLayout,
                Lifecycle.Event.ON_DESTROY, null)
    }

    /**
     * Invoked only on a fresh start, to create the fragment placed in fragmentFrameLayout.
     */
    abstract val fragmentProvider: () -> Fragment

}
