/*
 * Parses the "transfers" array into transfer objects with mapJsonArray and then sorts them so the
 * largest transferTime comes first. Any failure is logged with the full JSON and rethrown.
 */
package com.talvevan.fazonplus.model

import android.util.Log

import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction

import java.io.Serializable

import org.json.JSONObject

import unnamed.mapJsonArray

data class CrystalsTransferTransactions(
		val crystalsTransfers: List<CrystalsTransferTransaction>) : Serializable {

	companion object {
		fun of(json: JSONObject): CrystalsTransferTransactions =
				try {
					CrystalsTransferTransactions(
							crystalsTransfers = json.getJSONArray("transfers")
									.mapJsonArray { CrystalsTransferTransaction.of(it) }
									.sortedByDescending { it.transferTime }
					)
				} catch (t: Throwable) {
					Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
					throw t
				}
	}
}
