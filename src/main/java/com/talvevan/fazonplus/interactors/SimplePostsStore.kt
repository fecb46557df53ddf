/*
 * Declares a store of paged posts keyed by post id, with one shared refreshing and loading state
 * for the whole store. Callers can observe each post's loading flag and paged list, and can
 * refresh or clear a post.
 */
package com.talvevan.fazonplus.interactors

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import io.reactivex.Flowable
import android.arch.paging.PagedList

interface SimplePostsStore : ResourceSource<SimplePostsStore.State> {

    data class State(val refreshing: Boolean, val loading: Boolean) {

        val isRefreshing: Boolean get() = refreshing

        companion object {

            /**
             * JvmField exposes INITIAL to Java as a static field, with both flags false.
             */
            @JvmField
            val INITIAL = State(
                refreshing = false,
                loading = false
            )
        }
    }

    /**
     * Default implementation that simply returns the ResourceSource LiveData stream.
     */
    fun observeState(): LiveData<State> = observeLiveData()

    fun isLoadingPost(postId: String): Flowable<Boolean>

    fun observePost(postId: String): LiveData<PagedList<SimplePostEntity>>

    fun refreshPost(postId: String)

    fun clearPost(postId: String)
}
