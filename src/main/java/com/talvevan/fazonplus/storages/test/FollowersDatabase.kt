/*
 * Room database for FollowerEntity rows, with one file per namespace, cached by Holder under the
 * namespace string. A schema version change drops the data instead of migrating it.
 */
package com.talvevan.fazonplus.storages.test

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

@Database(entities = [FollowerEntity::class], version = 3, exportSchema = false)
public abstract class FollowersDatabase : RoomDatabase() {
    public abstract fun followersDao(): FollowerDao

    companion object {
        val holder: Holder = Holder

        private fun buildDatabase(context: Context, namespace: String): FollowersDatabase {
            val base = context.applicationContext
            // For namespace "main" the file is "followers_main_3.db". Changing this suffix opens a
            // new file and leaves the old one on disk.
            return Room.databaseBuilder(base, FollowersDatabase::class.java, "followers_" + namespace + "_3.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
        object Holder : ReferenceCache<FollowersDatabase, String>() {

            fun getForNamespace(context: Context, namespace: String): FollowersDatabase {
                // The lambda is handed to the cache as the builder for this namespace key.
                return get(namespace) { buildDatabase(context, namespace) }
            }
        }
    }


}
