/*
 * Room database for the suspects table, kept as one file per namespace. Callers obtain it through
 * Factory.get(context, namespace), which asks ReferenceCache for the instance keyed by that
 * namespace and supplies a builder for it.
 */
package com.talvevan.fazonplus.model.suspects

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

@Database(
    version = 1,
    entities = [(SuspectEntity::class)]
)
abstract class SuspectsDatabase: RoomDatabase() {
    abstract fun suspectsDAO(): SuspectsDAO

    companion object {

        val factory = Factory

        private fun buildDatabase(context: Context, namespace: String) : SuspectsDatabase {
            // The application context is used so that an Activity context is not held. The file
            // name embeds the namespace, so "a" opens followers_a.db.
            return Room
                .databaseBuilder(context.applicationContext, SuspectsDatabase::class.java, "followers_$namespace.db")
                .fallbackToDestructiveMigration()
                .build()
        }

        // One database per namespace, built lazily on first request
        object Factory: ReferenceCache<SuspectsDatabase, String>() {
            fun get(context: Context , namespace : String) : SuspectsDatabase {
                // The context is only used inside the builder lambda, never as part of the cache
                // key.
                return get(namespace) {
                    buildDatabase(context, namespace)
                }
            }

        }

    }

}
