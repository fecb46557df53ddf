/*
 * Builds one crystal transfer record from JSON and hands the nested sender and receiver objects to
 * their own parsers. `of` reads the record directly, while `ofRaw` first takes it from under a key
 * of a parent object. Failures are logged with the input JSON and then rethrown unchanged.
 */
package com.talvevan.fazonplus.model.transferCrystals

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class CrystalsTransferTransaction(
    val id: Long,
    val costForSender: Int,
    val crystalsAmount: Int,
    val sender: TransferCrystalsSender,
    val receiver: TransferCrystalsReceiver,
    val transactionType: String,
    val transferTime: Long
) : Serializable {

    companion object {
        fun of(json: JSONObject): CrystalsTransferTransaction =
            try {
                CrystalsTransferTransaction(
                    id = json.getLong("id"),
                    costForSender = json.getInt("costForSender"),
                    crystalsAmount = json.getInt("crystalsAmount"),
                    sender = TransferCrystalsSender.ofJSON(json.getJSONObject("sender")),
                    receiver = TransferCrystalsReceiver.ofJSON(json.getJSONObject("receiver")),
                    transactionType = json.getString("transactionType"),
                    transferTime = json.getLong("transferTime")
                )
            } catch (x: Throwable) {
                // Logs and rethrows the same Throwable, so a missing key or a wrong value type
                // still reaches the caller as the original exception.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", x)
                throw x
            }

        @Throws(JSONException::class)
        fun ofRaw(json: JSONObject, key: String): CrystalsTransferTransaction =
            try {
                // When `of` fails here, the error is logged twice: first with the child object,
                // then again with this parent object.
                of(json.getJSONObject(key))
            } catch (x: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", x)
                throw x
            }
    }
}
