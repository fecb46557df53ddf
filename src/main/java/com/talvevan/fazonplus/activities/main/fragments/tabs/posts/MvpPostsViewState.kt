package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import android.arch.paging.PagedList
import unnamed.ViewStateCommand
import unnamed.ViewStateSupplier
import unnamed.go
import unnamed.gs
import unnamed.wg

/**
 * Every method records its command with beforeApply before anything else. With no view attached it
 * returns early and skips afterApply, so the command stays recorded for views that attach later.
 */
class `MvpPostsView$$State`: ViewStateSupplier<MvpPostsView>(), MvpPostsView {
    override fun setUpdating(isUpdating: Boolean) {
        val viewCommand = `MvpPostsView$$State`.SetUpdatingCommand(isUpdating)
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.setUpdating(isUpdating) }

        viewCommands.afterApply(viewCommand)
    }

    override fun setHasNextPage(hasNextPage: Boolean) {
        val viewCommand = `MvpPostsView$$State`.SetHasNextPageCommand(hasNextPage)
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.setHasNextPage(hasNextPage) }

        viewCommands.afterApply(viewCommand)
    }

    override fun setPosts(posts: PagedList<SimplePostEntity>, isRefresh: Boolean) {
        val viewCommand = `MvpPostsView$$State`.SetPostsCommand(posts, isRefresh)
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) {  currentView.setPosts(posts, isRefresh)  }

        viewCommands.afterApply(viewCommand)
    }

    override fun showSearchProgress() {
        // The recorded command replays showSearchProgress. It shares its tag with the command used
        // by hideSearchProgress.
        val viewCommand = `MvpPostsView$$State`.SearchProgressHideCommand()
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.showSearchProgress() }

        viewCommands.afterApply(viewCommand)
    }

    override fun hideSearchProgress() {
        // The recorded command replays hideSearchProgress.
        val viewCommand = `MvpPostsView$$State`.SearchProgressShowCommand()
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.hideSearchProgress() }

        viewCommands.afterApply(viewCommand)
    }

    override fun setUser(user: MvpPostsView.UserProfile) {
        val viewCommand = `MvpPostsView$$State`.SetUserCommand(user)
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.setUser(user) }

        viewCommands.afterApply(viewCommand)
    }

    override fun showProfileByShortLink(shortLink: String) {
        val viewCommand = `MvpPostsView$$State`.ShowProfileCommand(shortLink)
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.showProfileByShortLink(shortLink) }

        viewCommands.afterApply(viewCommand)
    }

    override fun onUserLoadFailure() {
        val viewCommand = `MvpPostsView$$State`.UserFailureCommand()
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.onUserLoadFailure() }

        viewCommands.afterApply(viewCommand)
    }

    override fun onUserLoaded() {
        val viewCommand = `MvpPostsView$$State`.UserSuccessCommand()
        viewCommands.beforeApply(viewCommand)

        if (views == null || views.isEmpty()) return

        for (currentView in views) { currentView.onUserLoaded() }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * The tag matches the method name. The strategy class passed with each command decides how it
     * is kept for replay.
     */
    class SetUpdatingCommand(val isUpdating: Boolean) : ViewStateCommand<MvpPostsView>(
        "setUpdating", go::class.java) {
        override fun apply(view: MvpPostsView) { view.setUpdating(isUpdating) }
    }

    class SetHasNextPageCommand(val hasNextPage: Boolean) : ViewStateCommand<MvpPostsView>(
        "setHasNextPage", go::class.java) {
        override fun apply(view: MvpPostsView) { view.setHasNextPage(hasNextPage) }
    }

    /**
     * Holds the wrapper and the refresh flag as given, so a replay delivers them unchanged.
     */
    class SetPostsCommand(val posts: PagedList<SimplePostEntity>, val isRefresh: Boolean) : ViewStateCommand<MvpPostsView>(
        "setPosts", go::class.java) {
        override fun apply(view: MvpPostsView) { view.setPosts(posts, isRefresh) }
    }

    /**
     * Both progress commands use the tag "searching_profile_progress_state" and are told apart
     * only by class. This one's apply calls hideSearchProgress.
     */
    class SearchProgressShowCommand : ViewStateCommand<MvpPostsView>(
        "searching_profile_progress_state", wg::class.java) {
        override fun apply(view: MvpPostsView) { view.hideSearchProgress() }
    }

    class SearchProgressHideCommand : ViewStateCommand<MvpPostsView>(
        "searching_profile_progress_state", wg::class.java) {
        override fun apply(view: MvpPostsView) { view.showSearchProgress() }
    }

    class SetUserCommand(val user: MvpPostsView.UserProfile): ViewStateCommand<MvpPostsView>(
        "setUser", go::class.java) {
        override fun apply(view: MvpPostsView) { view.setUser(user) }
    }

    /**
     * The profile link and the load result commands share one strategy class, separate from that
     * of the state setters.
     */
    class ShowProfileCommand(val shortLink: String): ViewStateCommand<MvpPostsView>(
        "showProfileByShortLink", gs::class.java) {
        override fun apply(view: MvpPostsView) { view.showProfileByShortLink(shortLink) }
    }

    class UserFailureCommand : ViewStateCommand<MvpPostsView>(
        "onLoadUserFailure", gs::class.java) {
        override fun apply(view: MvpPostsView) { view.onUserLoadFailure() }
    }

    class UserSuccessCommand : ViewStateCommand<MvpPostsView>(
        "onLoadUserSuccess", gs::class.java) {
        override fun apply(view: MvpPostsView) { view.onUserLoaded() }
    }
}
