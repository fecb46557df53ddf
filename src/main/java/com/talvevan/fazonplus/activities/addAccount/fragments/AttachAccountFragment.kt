/*
 * Container fragment for the attach flow. It lazily builds the shared attach component from
 * accountComponent, wrapping its own localRouter, and the child screens read that component
 * through parentFragment.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments

import android.content.Context
import android.os.Bundle
import com.talvevan.fazonplus.base.UserNavigationBaseFragment
import unnamed.AttachAccountComponent
import unnamed.LocalRouterHolder

class AttachAccountFragment : UserNavigationBaseFragment() {

    /**
     * Built on first access; localRouter must already be set up by then.
     */
    val component: AttachAccountComponent by lazy {
        accountComponent
            .attachAccountBuilder()
            .localRouterHolder(LocalRouterHolder(localRouter))
            .build()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The retained instance survives configuration changes, so the lazily built component and
        // its router are kept.
        retainInstance = true
    }

    /**
     * The base class sets up navigation first; this then opens the web view screen as the first
     * step.
     */
    override fun initNavigation(savedInstanceState: Bundle?) {
        super.initNavigation(savedInstanceState)
        // The attach flow starts on the web view authentication screen
        localRouter.navigateTo(AttachAccountScreens.getWebViewScreen())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
