/*
 * Holds one post's display and optional video URLs, like and view counts, link, video flag and
 * date as a Serializable value.
 */
package com.talvevan.fazonplus.dialogs.post.model

import com.talvevan.fazonplus.model.user.posts.PostLink

import java.io.Serializable

data class Post(
    val displayURL: String,
    val likesCount: Int,
    val viewsCount: Int,
    val link: PostLink,
    val isVideo: Boolean,
    val videoURL: String?,
    val date: Long
) : Serializable
