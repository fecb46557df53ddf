/*
 * Parses one page of transfer history, made of the list of transfers and paging data that says
 * whether another page follows. An error anywhere inside, including in a single transfer, is
 * logged with the whole page JSON and rethrown.
 */
package com.talvevan.fazonplus.model.transferCrystals

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

import unnamed.mapJsonArray

data class CrystalsTransfersPack(
    val transfers: List<CrystalsTransferTransaction>,
    val hasNext: Boolean,
    val nextCursor: String
) : Serializable {

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): CrystalsTransfersPack =
            try {
                CrystalsTransfersPack(
                    hasNext = json.getBoolean("hasNext"),
                    nextCursor = json.getString("endCursor"),
                    transfers = json.getJSONArray("transfers")
                        .mapJsonArray(CrystalsTransferTransaction.Companion::of)
                )
            } catch (x: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", x)
                throw x
            }
    }
}
