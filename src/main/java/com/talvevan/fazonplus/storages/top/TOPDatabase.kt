/*
 * Room database storing language, follow relation and target relation rows in top.db, exposed
 * through three abstract DAO getters.
 */
package com.talvevan.fazonplus.storages.top

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(version = 1, entities = [TOPLanguageEntity::class, FollowRelationEntity::class, TOPTargetRelationEntity::class])
abstract class TOPDatabase : RoomDatabase() {

    abstract fun followRelationDao(): FollowRelationDao

    abstract fun languageDao(): TOPTargetDao

    abstract fun targetRelationDao(): TopTargetDao

    companion object {
        /**
         * Each call builds a new database object; on a schema version change without a migration,
         * Room drops and recreates the tables, losing stored rows.
         */
        fun getInstance(context: Context): TOPDatabase {
            return Room.databaseBuilder(context.applicationContext,
                    TOPDatabase::class.java, "top.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
