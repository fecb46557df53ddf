/*
 * Supplies a new MvpPostsView$$State each time the MVP library asks for this presenter's view
 * state.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import com.arellomobile.mvp.ViewStateProvider

@Suppress("unused")
class `MvpPostsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState() = `MvpPostsView$$State`()
}
