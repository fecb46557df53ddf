/*
 * Room database caching user profile rows in instagram_users_info.db, exposed through one DAO.
 */
package com.talvevan.fazonplus.storages.users

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(version = 1, entities = [InstagramUserInfoEntity::class])
public abstract class InstagramUserInfoDatabase : RoomDatabase() {

    abstract fun instagramUserInfoDao(): InstagramUserInfoDao

    companion object {
        /**
         * Each call builds a new database object on the application context, so an activity
         * context is not retained; an unmigrated version change wipes the cached users.
         */
        fun getInstance(context: Context): InstagramUserInfoDatabase {
            val database = Room
                    .databaseBuilder(context.applicationContext, InstagramUserInfoDatabase::class.java, "instagram_users_info.db")
                    .fallbackToDestructiveMigration()
                    .build()
            return database
        }
    }
}
