/*
 * Takes the JSON data of JS method results and stores each known entity it finds in its own
 * storage. If the data has an "entities" field holding a JSON object as a string, that object is
 * read first, then the outer object. handleKeys looks up each key in entriesByKey and runs the
 * matching entry. Each entry parses the value under its own key and stores the result, catching
 * its own errors so one bad key doesn't block the rest. handleEntities also catches failures as a
 * whole.
 */
package com.talvevan.fazonplus.api

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.repositories.AccountsBundleStorage
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Provider

class EntitySyncHandler(
    ratingStorageProvider: Provider<ValueStorage<AccountRating>>,
    karmaStateStorage: Provider<ValueStorage<KarmaState>>,
    userPointsStorage: Provider<ValueStorage<UserPoints>>,
    karmaStatisticsStorage: Provider<ValueStorage<KarmaStatistics>>,
    accountsBundleStateStorage: AccountsBundleStorage,
    userAccessLevelPropertiesStorage: Provider<ValueStorage<UserAccessLevelProperties>>
) : JsMethodResultCallback {

    /**
     * Keys are JSON field names, and keys not in this map are ignored. Karma transactions are read
     * as a JSON array, and every other entity is read as a JSON object.
     */
    private val entriesByKey = mapOf(
        Api.Entity.ACCOUNT_RATING.key to ProviderObjectStorageEntry(
            key = Api.Entity.ACCOUNT_RATING.key,
            storageProvider = ratingStorageProvider
        ) { AccountRating.of(it) },
        Api.Entity.BUNDLE_STATE.key to ObjectStorageEntry(
            key = Api.Entity.BUNDLE_STATE.key,
            storage = accountsBundleStateStorage
        ) { AccountsBundleState.of(it) },
        Api.Entity.USER_POINTS.key to ProviderObjectStorageEntry(
            key = Api.Entity.USER_POINTS.key,
            storageProvider = userPointsStorage
        ) { UserPoints.of(it) },
        Api.Entity.USER_ACCESS_LEVEL_PROPERTIES.key to ProviderObjectStorageEntry(
            key = Api.Entity.USER_ACCESS_LEVEL_PROPERTIES.key,
            storageProvider = userAccessLevelPropertiesStorage
        ) { UserAccessLevelProperties.of(it) },
        Api.Entity.KARMA_STATE.key to ProviderObjectStorageEntry(
            key = Api.Entity.KARMA_STATE.key,
            storageProvider = karmaStateStorage
        ) { KarmaState.of(it) },
        Api.Entity.KARMA_TRANSACTIONS.key to ArrayStorageEntry(
            key = Api.Entity.KARMA_TRANSACTIONS.key,
            storageProvider = karmaStatisticsStorage
        ) { KarmaStatistics.ofJson(it) }
    )

    /**
     * A null result or null data makes handleEntities return at once.
     */
    override fun onResult(result: JsMethodResult?) {
        handleEntities(result?.data)
    }

    /**
     * The nested entities are handled before the outer keys, so if both carry the same key, the
     * outer value is stored second.
     */
    internal fun handleEntities(json: JSONObject?) {
        json ?: return
        // An exception from getString or from parsing a malformed entities string jumps to the
        // catch, which also skips handleKeys(json) for the outer object.
        try {
            // "entities" may carry a nested JSON object serialized as a string
            if (json.has("entities")) {
                val entities = json.getString("entities")
                // Blank strings and the literal text "null" are skipped rather than parsed.
                if (entities.isNotBlank() && entities != "null") {
                    handleKeys(JSONObject(entities))
                }
            }
            handleKeys(json)
        } catch (t: Throwable) {
        }
    }

    private fun handleKeys(json: JSONObject) {
        for (key in json.keys()) {
            // Each key runs at most one entry, and that entry reads only its own key from the same
            // object.
            entriesByKey[key]?.let { it(json) }
        }
    }

    private abstract class BaseEntry(protected val key: String) {
        /**
         * Catching here means a missing key, a wrong JSON type or a failing parse or store affects
         * only this entry.
         */
        operator fun invoke(json: JSONObject) {
            try {
                doInvoke(json)
            } catch (t: Throwable) {
            }
        }

        protected abstract fun doInvoke(json: JSONObject)
    }

    /**
     * The storage is fetched from the provider on each store, not at construction.
     */
    private class ProviderObjectStorageEntry<T : Serializable>(
        key: String,
        private val storageProvider: Provider<out ValueStorage<T>>,
        private val transform: (JSONObject) -> T
    ) : BaseEntry(key) {
        override fun doInvoke(json: JSONObject) {
            storageProvider.get().store(transform(json.getJSONObject(key)))
        }
    }

    /**
     * Unlike the provider entries, this one keeps a single storage instance passed in directly.
     */
    private class ObjectStorageEntry<T : Serializable>(
        key: String,
        private val storage: ValueStorage<T>,
        private val transform: (JSONObject) -> T
    ) : BaseEntry(key) {
        override fun doInvoke(json: JSONObject) {
            storage.store(transform(json.getJSONObject(key)))
        }
    }

    /**
     * Reads a JSON array under the key, so an object value there throws and is caught in invoke.
     */
    private class ArrayStorageEntry<T : Serializable>(
        key: String,
        private val storageProvider: Provider<ValueStorage<T>>,
        private val transform: (JSONArray) -> T
    ) : BaseEntry(key) {
        override fun doInvoke(json: JSONObject) {
            storageProvider.get().store(transform(json.getJSONArray(key)))
        }
    }
}
