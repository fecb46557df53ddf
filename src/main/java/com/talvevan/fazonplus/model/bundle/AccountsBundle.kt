/*
 * Models a slot-limited bundle of accounts parsed from server JSON. It combines the bundle's
 * counters and flags, its AccountsBundleInfo and the list of BundleAccount entries. ofRaw takes
 * the whole response, goes down into bundleState.bundle for the fields, reads users from the top
 * level, and hands both to of. Each parsing step logs the JSON it failed on and rethrows the
 * error.
 */
package com.talvevan.fazonplus.model.bundle

import android.util.Log
import unnamed.mapJsonField
import java.io.Serializable
import org.json.JSONObject

data class AccountsBundle(
    val slots: Int,
    val maxSlots: Int,
    val verified: Boolean,
    val info: AccountsBundleInfo,
    val crystalsTransferFeePercent: Int,
    val canBuyForCrystals: Boolean,
    val boughtSlotsForCrystals: Int,
    val accounts: List<BundleAccount>
) : Serializable {
    /**
     * True while fewer slots are used than allowed; for example, slots 3 and maxSlots 5 leave 2
     * free and give true, while equal counts give false.
     */
    fun getHasEmptySlot(): Boolean {
        return maxSlots - slots > 0
    }

    companion object {
        fun ofRaw(json: JSONObject): AccountsBundle {
            try {
                val data = json.getJSONObject("bundleState").getJSONObject("bundle")
                // The users array is read from the outer object, next to bundleState, not from
                // inside bundle.
                val accounts = json.mapJsonField("users") { js -> BundleAccount.of(js) }
                return AccountsBundle.of(data, accounts)
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }

        fun of(json: JSONObject, users: List<BundleAccount>): AccountsBundle {
            try {
                // info is parsed from this same object, so id, login and the other identity keys
                // must sit directly beside slots and maxSlots.
                return AccountsBundle(
                    slots = json.getInt("slots"),
                    maxSlots = json.getInt("maxSlots"),
                    verified = json.getBoolean("verified"),
                    crystalsTransferFeePercent = json.getInt("crystalsTransferFeePercent"),
                    info = AccountsBundleInfo.ofJSON(json),
                    boughtSlotsForCrystals = json.getInt("boughtSlotsForCrystals"),
                    canBuyForCrystals = json.getBoolean("canBuyForCrystals"),
                    accounts = users
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
