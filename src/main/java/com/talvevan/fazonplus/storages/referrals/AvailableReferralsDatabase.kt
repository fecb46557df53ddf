/*
 * Room database holding ReferralEntity rows, with one database file per namespace. Callers obtain
 * it through Holder, which caches built instances under the namespace string. A schema version
 * change drops and recreates the data instead of migrating it.
 */
package com.talvevan.fazonplus.storages.referrals

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

@Database(entities = [ReferralEntity::class], version = 4, exportSchema = false)
abstract class AvailableReferralsDatabase : RoomDatabase() {
    abstract fun referralsDao(): ReferralsDao

    companion object {
        val holder: Holder = Holder

        /**
         * The application context is passed to Room instead of the caller's context. For namespace
         * "main" the file is "referrals_main.db".
         */
        private fun buildDatabase(context: Context, namespace: String): AvailableReferralsDatabase {
            val base = context.applicationContext
            return Room.databaseBuilder(base, AvailableReferralsDatabase::class.java, "referrals_$namespace.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
        object Holder : ReferenceCache<AvailableReferralsDatabase, String>() {

            fun getForNamespace(context: Context, namespace: String): AvailableReferralsDatabase {
                // The lambda is handed to the cache as the builder for this namespace key.
                return get(namespace) { buildDatabase(context, namespace) }
            }
        }
    }
}
