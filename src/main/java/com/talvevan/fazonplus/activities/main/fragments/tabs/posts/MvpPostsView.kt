/*
 * Contract between the posts presenter and its view: refresh state, paged posts, next-page flag,
 * profile search feedback and navigation by link, plus a small value type for the shown user.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import com.arellomobile.mvp.MvpView
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import android.arch.paging.PagedList

interface MvpPostsView : MvpView {
    fun setUpdating(isUpdating: Boolean)
    fun setPosts(posts: PagedList<SimplePostEntity>, isRefresh: Boolean)
    fun setHasNextPage(hasNextPage: Boolean)

    fun showSearchProgress()

    fun hideSearchProgress()

    fun setUser(user: UserProfile)

    fun showProfileByShortLink(shortLink: String)

    fun onUserLoadFailure()

    fun onUserLoaded()

    /**
     * Compared by value: two instances are equal when both link and avatar match, and hashCode
     * combines them. For example, a link hash of 2 and an avatar hash of 5 give 2*31+5 = 67.
     */
    class UserProfile constructor(val shortLink : String, val avatarURL : String) {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other is UserProfile ->
                    ((shortLink == other.shortLink) && (avatarURL == other.avatarURL))
                else -> false
            }
        }

        override fun hashCode(): Int { return shortLink.hashCode() * 31 + avatarURL.hashCode() }

        override fun toString(): String { return "InstagramUser(shortLink=$shortLink, avatarURL=$avatarURL)" }
    }
}
