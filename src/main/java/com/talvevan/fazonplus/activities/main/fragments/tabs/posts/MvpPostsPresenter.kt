/*
 * Presenter for a posts tab: it watches the selected posts user from a repository and, for each
 * distinct user, pushes that user's profile, paged posts and next-page flag to the view state.
 * Each user change steps the previous lifecycle owner down to destroyed, so the old user's paged
 * LiveData stops delivering, and then builds a fresh resumed owner for the new user. Search looks
 * up a profile and stores it in the repository. Paging and clearing act on whatever user the
 * repository holds at the time of the call.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.Observer
import com.talvevan.fazonplus.interactors.GetInstagramUserInfoRequest
import com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor
import com.talvevan.fazonplus.interactors.SimplePostsStore
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.user.posts.PostsUser
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.PostsUserRepository
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import android.arch.paging.PagedList

class MvpPostsPresenter (
    private val account:                        AccountInfo,
    private val getInstagramUserDataInteractor: InstagramUserInfoInteractor,
    private val postsUserProvider:              PostsUserRepository,
    private val getPostsInteractor:             SimplePostsStore
): MvpRxPresenter<MvpPostsView>() {

    /**
     * Gate for loadNextPage. It is reset to false on every user change and then set from the
     * per-user flowable.
     */
    private var hasNextPage = false

    /**
     * Owner bound to the current user's posts observer. It is replaced for each user and set to
     * null in onDestroy.
     */
    private var lifecycleOwner : LifecycleOwnerHolder? = LifecycleOwnerHolder()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setHasNextPage(false)

        observe(getPostsInteractor.observeState())
        { state -> viewState.setUpdating(state?.isRefreshing ?: false) }

        // distinctUntilChanged keeps an equal user that is emitted again from rebuilding the
        // observers and resetting the posts list.
        val postsUser = postsUserProvider.observePostsUser().distinctUntilChanged()

        subscribeObservable(postsUser) { user : PostsUser ->
            viewState.setUser(MvpPostsView.UserProfile(user.shortLink, user.avatarURL))

            // Posts of the previous user stop being observed once the user changes
            lifecycleOwner?.dispatchPauseStopDestroy()
            // The new owner is already resumed, so the observe call below can deliver to its
            // observer at once.
            val x = LifecycleOwnerHolder()
            lifecycleOwner = x
            hasNextPage = false
            // The first non-null list for this user is sent with isRefresh true and later lists
            // with false. A null list is skipped and leaves the flag unchanged.
            var first = true

            // The view first gets the stored link and avatar, and the fetched profile replaces
            // them if the request succeeds.
            subscribeSingleTagged(
                getInstagramUserDataInteractor.execute(GetInstagramUserInfoRequest(user.shortLink)),
                "user_info" )
            { profile -> viewState.setUser(MvpPostsView.UserProfile(profile.shortLink, profile.avatarURL)) }

            val data = getPostsInteractor.observePost(user.shortLink)
            data.observe(x, object : Observer<PagedList<SimplePostEntity>> {
                override fun onChanged(posts: PagedList<SimplePostEntity>?) {
                    val postsNotNull = posts ?: return
                    viewState.setPosts(postsNotNull, first)
                    first = false
                }
            })

            subscribeFlowableTagged(getPostsInteractor.isLoadingPost(user.shortLink), "observe_has_next") { hasNext ->
                hasNextPage = hasNext
                viewState.setHasNextPage(hasNext)
            }
        }
    }

    /**
     * The last owner is stepped down to destroyed before it is dropped, so LiveData detaches its
     * observer. This runs before the base cleanup.
     */
    override fun onDestroy() {
        lifecycleOwner?.dispatchPauseStopDestroy()
        lifecycleOwner = null
        super.onDestroy()
    }

    fun getLazyRegistry() {
        // Clears the stored posts of the user the repository currently holds.
        getPostsInteractor.clearPost(postsUserProvider.getPostsUser().shortLink)
    }

    fun loadNextPage() {
        // Does nothing until the per-user flowable has reported true. The request itself goes
        // through refreshPost.
        if (hasNextPage) getPostsInteractor.refreshPost(postsUserProvider.getPostsUser().shortLink)
    }

    fun searchProfile(shortLink: String) {
        // Searching for the account's own link clears the chosen user instead of fetching it.
        // Progress is shown on subscribe and hidden on terminate, so both success and error hide
        // it. On success, the repository is updated before the view is told the user loaded.
        if (shortLink == account.shortLink) clearUser()
        else subscribeSingleWithError(
            getInstagramUserDataInteractor
                .execute(GetInstagramUserInfoRequest(shortLink, receiver = this))
                .doOnSubscribe { viewState.showSearchProgress() }
                .doOnTerminate { viewState.hideSearchProgress() },


            { user ->
                postsUserProvider.setPostsUser(PostsUser(user.shortLink, user.avatarURL))
                viewState.onUserLoaded()
            },

            { viewState.onUserLoadFailure() })
    }

    fun clearUser() = postsUserProvider.clear()

    fun showProfileLink() = viewState.showProfileByShortLink(postsUserProvider.getPostsUser().shortLink)

    // Lifecycle owner that is resumed as soon as it is created
    private class LifecycleOwnerHolder() : LifecycleOwner {
        val registry = LifecycleRegistry(this)

        init {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        override fun getLifecycle(): Lifecycle {  return registry  }

        // Moves the owner through pause and stop to destroyed. Once it is destroyed, LiveData
        // removes the observers bound to it.
        fun dispatchPauseStopDestroy() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    companion object
}
