/*
 * Defines the Room row for a cached post, keyed by the pair of owner user name and post code, so
 * storing the same post again targets the same row. Each row also carries its page's next-page
 * flag, its cursor and the owner short link set by PostMapper.
 */
package com.talvevan.fazonplus.storages.posts

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

import java.io.Serializable

@Entity(
        tableName = "posts",
        primaryKeys = [
            "userName", "postCode"
        ]
)

/**
 * videoURL is the only nullable field. Every other field maps to a non-null column.
 */
data class PostEntity(
        @ColumnInfo(index = true) val instagramID: String,
        @ColumnInfo(index = true) val likesCount: Int,
        @ColumnInfo(index = true) val viewsCount: Int,
        @ColumnInfo(index = true) val commentsCount: Int,
        @ColumnInfo(index = true) val displayURL: String,
        @ColumnInfo(index = true) val isVideo: Boolean,
        @ColumnInfo(index = true) val date: Long,
        @ColumnInfo(index = true) val userName: String,
        @ColumnInfo(index = true) val postCode: String,
        @ColumnInfo(index = true) val hasNextPage: Boolean,
        @ColumnInfo(index = true) val nextPageCursor: String,
        @ColumnInfo(index = true) val ownerShortLink: String,
        val videoURL: String?,
        val externalPostURL: String

) : Serializable {

    companion object
}
