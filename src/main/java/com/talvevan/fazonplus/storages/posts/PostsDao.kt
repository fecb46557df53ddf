/*
 * Room access to the PostsDAO table, where each row belongs to an owner_shortlink and reads only
 * return that owner's rows with is_real = 1, newest timestamp first. Reads come as a paging
 * factory, a single newest row, or limited lists. Writes go through replacePosts, which deletes
 * the owner's is_real = 0 rows and then inserts with REPLACE inside one transaction.
 */
package com.talvevan.fazonplus.storages.posts

import android.arch.paging.DataSource
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class PostsDao {

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT *from PostsDAO where id = :id")
    abstract fun findPost(id: String): PostEntity?

    @Query("select * from PostsDAO where owner_shortlink = :ownerShortLink and is_real = 1 order by timestamp desc")
    abstract fun postsPagingSource(ownerShortLink: String): DataSource.Factory<Int, SimplePostEntity>

    /**
     * Picks the owner's real post with the highest timestamp, or returns null when the owner has
     * none.
     */
    @Query("select * from PostsDAO where owner_shortlink = :ownerShortLink and is_real = 1 order by timestamp desc limit 1")
    abstract fun findLastPost(ownerShortLink: String): PostEntity?

    @Query("select * from PostsDAO where owner_shortlink = :ownerShortLink and is_real = 1 order by timestamp desc limit 1")
    abstract fun observeExists(ownerShortLink: String): Flowable<Boolean>

    /**
     * A row whose primary key already exists is overwritten instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPosts(posts: List<PostEntity>)

    /**
     * Removes every row of the owner flagged is_real = 0; no timestamp condition is applied.
     */
    @Query("DELETE FROM PostsDAO where owner_shortlink = :ownerShortLink and is_real = 0")
    abstract fun deletePostsBefore(ownerShortLink: String)

    @Query("select id,server_id,timestamp,views,media_urls,is_real from PostsDAO where owner_shortlink = :ownerShortLink and is_real = 1 order by timestamp desc limit :limit")
    abstract fun findSimplePosts(ownerShortLink: String, limit: Int): List<SimplePostEntity>

    /**
     * The timestamp bound is inclusive, so starting the next page at the last row's timestamp
     * returns that row again.
     */
    @Query("select id,server_id,timestamp,views,media_urls,is_real from PostsDAO where owner_shortlink = :ownerShortLink and is_real = 1 and timestamp <= :date order by timestamp desc limit :limit")
    abstract fun findPostsPage(ownerShortLink: String, date: Long, limit: Int): List<PostEntity>

    @Transaction
    open fun replacePosts(posts: List<PostEntity>) {
        // An empty list does nothing; otherwise only the first post's owner has its is_real = 0
        // rows cleared.
        if (posts.isNotEmpty()) {
            deletePostsBefore(posts[0].ownerShortLink)
            insertPosts(posts)
        }
    }

    /**
     * Clears rows of every owner, not just one.
     */
    @Query("DELETE FROM PostsDAO")
    abstract fun deleteAll()

    val tableName = "PostsDAO"
}
