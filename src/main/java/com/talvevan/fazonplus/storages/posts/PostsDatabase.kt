/*
 * Provides a single, lazily built Room database over PostEntity rows in i_posts.db. It is created
 * from AppContext the first time instance is read, and a schema version change recreates it
 * destructively.
 */
package com.talvevan.fazonplus.storages.posts

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.dorteza.android.AppContext

@Database(
        entities = [PostEntity::class],
        version = 1,
        exportSchema = false
)

abstract class PostsDatabase : RoomDatabase() {

    abstract fun postsDao(): PostsDao

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
         * database.
         */
        private val instanceLazy = lazy { build(AppContext.getAppContext()) }

        val instance: PostsDatabase
            get() = instanceLazy.value

        private fun build(context: Context): PostsDatabase {
            return Room.databaseBuilder(context.applicationContext, PostsDatabase::class.java, "i_posts.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
