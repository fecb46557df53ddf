/*
 * Activity base that builds its content in code as a coordinator layout wrapping a fragment
 * container, and fills the container with the fragment from fragmentProvider. Its navigator is a
 * FragmentNavigator over the support fragment manager. Popping past that stack sets the given
 * result code and finishes the activity.
 */
package com.talvevan.fazonplus.base

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.bindRouter
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.navigation.FragmentNavigator
import com.talvevan.fazonplus.showMessagesForScopes
import unnamed.CommandNavigator

abstract class NavigationBaseActivity : BaseActivity() {

    open val localNavigator: FragmentNavigator = object : FragmentNavigator({ supportFragmentManager }) {
        override fun popTo(resultCode: Int) {
            this@NavigationBaseActivity.setResult(resultCode)
            this@NavigationBaseActivity.finish()
        }
    }

    override fun getNavigator(): CommandNavigator? {
        return localNavigator
    }

    abstract val fragmentProvider: () -> BaseFragment

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The views are made in code, so no layout resource is needed, and the ids let the
        // fragment transaction find the container.
        val frameLayout = FrameLayout(this).apply {
            id = R.id.fragmentFrameLayout
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val coordinatorLayout = CoordinatorLayout(this).apply {
            id = R.id.coordinator_layout
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(frameLayout)
        }
        setContentView(coordinatorLayout)
        setCoordinatorLayout(coordinatorLayout)

        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentFrameLayout, fragmentProvider.invoke())
                .commit()

        }

        bindRouter(ComponentsManagerImpl.getAppComponent().activityRouter)
        showMessagesForScopes(
            ComponentsManagerImpl.getAppComponent().userMessagesBus, coordinatorLayout,
            Lifecycle.Event.ON_DESTROY, null
        )
    }
}
