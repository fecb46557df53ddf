/*
 * A Serializable subset of PostEntity's fields, without the row key or paging data.
 */
package com.talvevan.fazonplus.storages.posts

import java.io.Serializable

data class SimplePostEntity(
        val displayURL: String,
        val instagramID: String,
        val likesCount: Int,
        val viewsCount: Int,
        val isVideo: Boolean,
        val ownerShortLink: String

) : Serializable
