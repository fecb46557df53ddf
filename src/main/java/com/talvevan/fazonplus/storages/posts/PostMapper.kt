/*
 * Converts a fetched PostsPack into PostEntity rows for the posts table.
 */
package com.talvevan.fazonplus.storages.posts

import com.talvevan.fazonplus.model.user.posts.Post
import com.talvevan.fazonplus.model.user.posts.PostsPack

object PostMapper {

    /**
     * Every entity from one pack gets that pack's hasNextPage and nextCursor, so any row of a page
     * tells where the next page starts. An empty pack yields an empty list.
     */
    fun toEntities(shortLink: String, pack: PostsPack): List<PostEntity> {
        return pack.posts.map { toEntity(it, pack.hasNextPage, pack.nextCursor, shortLink) }
    }

    /**
     * The post's link supplies userName and postCode, which together form the row's primary key.
     */
    fun toEntity(post: Post, hasNextPage: Boolean, nextPageCursor: String, shortLink: String): PostEntity = PostEntity(
            instagramID = post.id,
            viewsCount = post.viewsCount,
            likesCount = post.likesCount,
            isVideo = post.isVideo,
            displayURL = post.displayURL,
            date = post.date,
            userName = post.link.userName,
            postCode = post.link.code,
            commentsCount = post.commentsCount,
            videoURL = post.videoURL,
            externalPostURL = post.externalPostURL,
            hasNextPage = hasNextPage,
            nextPageCursor = nextPageCursor,
            ownerShortLink = shortLink
    )
}
