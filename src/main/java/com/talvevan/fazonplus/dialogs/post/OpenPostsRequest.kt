/*
 * Describes which posts to open, either a locally stored entity or a remote link, and is
 * Serializable so it can be passed as an extra. Each variant carries the same two flags, read
 * through isForSelf and shouldNavigateToOrders().
 */
package com.talvevan.fazonplus.dialogs.post

import com.talvevan.fazonplus.model.user.posts.PostLink
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import java.io.Serializable

sealed class OpenPostsRequest : Serializable {
    abstract val forSelf: Boolean
    abstract val shouldNavigateToOrders: Boolean

    val isForSelf: Boolean get() = forSelf

    fun shouldNavigateToOrders() = shouldNavigateToOrders

    data class Local(
        val post: SimplePostEntity,
        override val forSelf: Boolean,
        override val shouldNavigateToOrders: Boolean
    ) : OpenPostsRequest(), Serializable

    data class Remote @JvmOverloads constructor(
        val link: PostLink,
        override val forSelf: Boolean,
        override val shouldNavigateToOrders: Boolean = false
    ) : OpenPostsRequest(), Serializable
}

/**
 * A local post is found by its Instagram id.
 */
internal val SimplePostEntity.id: String get() = instagramID
