/*
 * Declares the Room database for FaveUserEntity rows and exposes their DAO. build opens
 * fave_users.db on the application context, so the database does not hold the caller's context.
 */
package com.talvevan.fazonplus.storages.faveUsers

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.talvevan.fazonplus.model.FaveUserEntity

@Database(
        entities = [
            FaveUserEntity::class
        ],
        version = 1,
        exportSchema = false
)

abstract class FaveUsersDatabase : RoomDatabase() {

    abstract fun faveUsersDao(): FaveUsersDao

    companion object {

        fun build(context: Context): FaveUsersDatabase {
            // With fallbackToDestructiveMigration, a schema version change drops and recreates the
            // tables instead of failing to open.
            return Room.databaseBuilder(context.applicationContext, FaveUsersDatabase::class.java, "fave_users.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
