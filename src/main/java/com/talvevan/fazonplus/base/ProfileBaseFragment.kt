/*
 * On attach, tries to build a PostsComponent from the secure storage. It sets hasProfile and the
 * sign-in and initial-fragment flags to match the result.
 */
package com.talvevan.fazonplus.base

import android.content.Context
import com.talvevan.fazonplus.activities.main.fragments.tabs.BaseTabsFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import unnamed.PostsComponent

abstract class ProfileBaseFragment : BaseTabsFragment() {

    protected var hasProfile: Boolean = false
        private set

    /**
     * Set only when hasProfile is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var profileComponent: PostsComponent
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Either safe call gives null when there is no secure storage or no builder, and both
        // cases count as no profile.
        val profileComponent = ComponentsManagerImpl.getSecureStorage()?.postsComponentBuilder()?.build()
        if (profileComponent == null) {
            hasProfile = false
            setSignInRequired(true)
            setInitialFragment(true)
        } else {
            hasProfile = true
            setSignInRequired(false)
            setInitialFragment(false)
            this.profileComponent = profileComponent
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
