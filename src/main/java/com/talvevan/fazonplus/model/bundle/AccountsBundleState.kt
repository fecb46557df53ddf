/*
 * Wraps the optional accounts bundle with an exists flag and the crystal price of a slot. of
 * parses the state object itself, so callers pass the inner object. The bundle is built only when
 * exists is true; otherwise it stays null, and the accessors return null or throw.
 */
package com.talvevan.fazonplus.model.bundle

import android.util.Log
import unnamed.mapJsonField
import java.io.Serializable
import org.json.JSONObject

data class AccountsBundleState(
    val bundle: AccountsBundle?,
    val exists: Boolean,
    val priceForSlotInCrystals: Int
) : Serializable {
    /**
     * Throws a bare NullPointerException when the state was parsed with exists false.
     */
    fun getElseThrow(): AccountsBundle {
        return bundle ?: throw NullPointerException()
    }

    /**
     * The builder runs only when the bundle is null, so the caller chooses the exception without
     * creating one on success.
     */
    fun getElseThrow(exceptionBuilder: () -> Throwable): AccountsBundle {
        return bundle ?: throw exceptionBuilder()
    }

    /**
     * use and map behave the same: the block runs only when a bundle is present, and otherwise
     * null is returned without calling it.
     */
    fun <T> use(block: (AccountsBundle) -> T): T? {
        return bundle?.let { block(it) }
    }

    fun <T> map(mapper: (AccountsBundle) -> T): T? {
        return bundle?.let { mapper(it) }
    }

    companion object {
        /**
         * Key of the state object inside a larger response; AccountsBundle.ofRaw reads the same
         * key.
         */
        const val JSON_KEY = "bundleState"

        fun of(json: JSONObject): AccountsBundleState {
            try {
                val exists = json.getBoolean("exists")
                // Read before the branch, so this key is required even when no bundle exists.
                val priceForSlotInCrystals = json.getInt("priceForSlotInCrystals")
                return if (exists) {
                    // Unlike ofRaw, users is looked up inside this state object, next to bundle.
                    val data = json.mapJsonField("users") { accJson ->
                        BundleAccount.of(accJson)
                    }.let { list ->
                        AccountsBundle.of(json.getJSONObject("bundle"), list)
                    }

                    AccountsBundleState(
                        exists = true,
                        priceForSlotInCrystals = priceForSlotInCrystals,
                        bundle = data
                    )
                } else AccountsBundleState(
                    bundle = null,
                    exists = false,
                    priceForSlotInCrystals = priceForSlotInCrystals
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
