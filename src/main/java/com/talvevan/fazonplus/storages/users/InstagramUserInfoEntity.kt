/*
 * Room row caching one user profile, keyed by its _id, holding counters and viewer-relation flags
 * as non-null columns; being Serializable, instances can be written with Java serialization.
 */
package com.talvevan.fazonplus.storages.users

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import java.io.Serializable

/**
 * Saving a profile with an existing _id targets the same row, so each id has at most one cached
 * profile.
 */
@Entity(tableName = "users")
data class InstagramUserInfoEntity(

        @PrimaryKey
        @ColumnInfo(name = "_id")
        val id: String,
        @ColumnInfo(name = "name")
        val name: String,

        @ColumnInfo(name = "short_link")
        val shortLink: String,

        @ColumnInfo(name = "avatar_url")
        val avatarURL: String,

        @ColumnInfo(name = "followers_count")
        val followersCount: Int,

        @ColumnInfo(name = "following_count")
        val followingCount: Int,

        @ColumnInfo(name = "posts_count")
        val postsCount: Int,

        @ColumnInfo(name = "is_private")
        val isPrivate: Boolean,

        @ColumnInfo(name = "has_requested_viewer")
        val hasRequestedViewer: Boolean,

        @ColumnInfo(name = "is_followed_by_viewer")
        val isFollowedByViewer: Boolean,

        @ColumnInfo(name = "follows_viewer")
        val followsViewer: Boolean,

        @ColumnInfo(name = "has_blocked_viewer")
        val hasBlockedViewer: Boolean,

        @ColumnInfo(name = "is_verified")
        val isVerified: Boolean,

        @ColumnInfo(name = "blocked_by_viewer")
        val blockedByViewer: Boolean) : Serializable {

    /**
     * The empty companion lets extension functions be declared and called on the class name.
     */
    companion object
}
