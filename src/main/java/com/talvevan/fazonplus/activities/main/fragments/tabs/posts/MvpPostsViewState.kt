/*
 * Records each view call as a command before forwarding it to attached views, so the MVP library
 * can replay kept commands to a view that attaches later. Every method builds its command, passes
 * it to beforeApply, calls each attached view, and then calls afterApply. The nested command
 * classes carry the call's arguments, a tag and the strategy that decides whether and how the
 * command is kept.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import android.arch.paging.PagedList
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `MvpPostsView$$State`: MvpViewState<MvpPostsView>(), MvpPostsView {
    override fun setUpdating(isUpdating: Boolean) {
        val viewCommand = `MvpPostsView$$State`.SetUpdatingCommand(isUpdating)
        mViewCommands.beforeApply(viewCommand)

        // With no attached view, the method returns right after beforeApply. The command stays
        // queued for replay, but afterApply is not run.
        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.setUpdating(isUpdating) }

        mViewCommands.afterApply(viewCommand)
    }

    override fun setHasNextPage(hasNextPage: Boolean) {
        val viewCommand = `MvpPostsView$$State`.SetHasNextPageCommand(hasNextPage)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.setHasNextPage(hasNextPage) }

        mViewCommands.afterApply(viewCommand)
    }

    override fun setPosts(posts: PagedList<SimplePostEntity>, isRefresh: Boolean) {
        val viewCommand = `MvpPostsView$$State`.SetPostsCommand(posts, isRefresh)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) {  currentView.setPosts(posts, isRefresh)  }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showSearchProgress() {
        // The command class named Hide is the one whose apply calls showSearchProgress, so replay
        // repeats the call made here.
        val viewCommand = `MvpPostsView$$State`.SearchProgressHideCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.showSearchProgress() }

        mViewCommands.afterApply(viewCommand)
    }

    override fun hideSearchProgress() {
        // Likewise, the Show-named class is the one that replays hideSearchProgress.
        val viewCommand = `MvpPostsView$$State`.SearchProgressShowCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.hideSearchProgress() }

        mViewCommands.afterApply(viewCommand)
    }

    override fun setUser(user: MvpPostsView.UserProfile) {
        val viewCommand = `MvpPostsView$$State`.SetUserCommand(user)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.setUser(user) }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showProfileByShortLink(shortLink: String) {
        val viewCommand = `MvpPostsView$$State`.ShowProfileCommand(shortLink)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.showProfileByShortLink(shortLink) }

        mViewCommands.afterApply(viewCommand)
    }

    override fun onUserLoadFailure() {
        val viewCommand = `MvpPostsView$$State`.UserFailureCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.onUserLoadFailure() }

        mViewCommands.afterApply(viewCommand)
    }

    override fun onUserLoaded() {
        val viewCommand = `MvpPostsView$$State`.UserSuccessCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (currentView in mViews) { currentView.onUserLoaded() }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this kind, so a view that attaches
     * later receives only the last updating flag.
     */
    class SetUpdatingCommand(val isUpdating: Boolean) : ViewCommand<MvpPostsView>(
        "setUpdating", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.setUpdating(isUpdating) }
    }

    class SetHasNextPageCommand(val hasNextPage: Boolean) : ViewCommand<MvpPostsView>(
        "setHasNextPage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.setHasNextPage(hasNextPage) }
    }

    /**
     * The kept command holds the same PagedList reference and isRefresh flag that were passed in,
     * and it replays them unchanged.
     */
    class SetPostsCommand(val posts: PagedList<SimplePostEntity>, val isRefresh: Boolean) : ViewCommand<MvpPostsView>(
        "setPosts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.setPosts(posts, isRefresh) }
    }

    /**
     * Both progress commands share one tag, while their classes differ.
     */
    class SearchProgressShowCommand : ViewCommand<MvpPostsView>(
        "searching_profile_progress_state", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.hideSearchProgress() }
    }

    class SearchProgressHideCommand : ViewCommand<MvpPostsView>(
        "searching_profile_progress_state", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.showSearchProgress() }
    }

    class SetUserCommand(val user: MvpPostsView.UserProfile): ViewCommand<MvpPostsView>(
        "setUser", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.setUser(user) }
    }

    /**
     * SkipStrategy commands are not kept, so this navigation reaches only the views attached when
     * it is issued.
     */
    class ShowProfileCommand(val shortLink: String): ViewCommand<MvpPostsView>(
        "showProfileByShortLink", SkipStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.showProfileByShortLink(shortLink) }
    }

    /**
     * Also not kept: a failure that arrives with no view attached is not shown later.
     */
    class UserFailureCommand : ViewCommand<MvpPostsView>(
        "onLoadUserFailure", SkipStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.onUserLoadFailure() }
    }

    /**
     * Same strategy as failure, so the success signal is not replayed to a view that attaches
     * later.
     */
    class UserSuccessCommand : ViewCommand<MvpPostsView>(
        "onLoadUserSuccess", SkipStrategy::class.java) {
        override fun apply(view: MvpPostsView) { view.onUserLoaded() }
    }
}
