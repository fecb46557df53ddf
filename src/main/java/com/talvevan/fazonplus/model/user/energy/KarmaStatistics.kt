/*
 * Builds karma statistics from a JSON array of dated groups, where each group holds per-domain
 * transactions, and orders the groups newest first. The of method takes the object's transactions
 * array and passes it to ofJson, and an empty array gives an empty list through either method.
 * Every path returns KarmaDelta(0.0, true) rather than a value derived from the data.
 */
package com.talvevan.fazonplus.model.user.energy

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

data class KarmaStatistics(
        val aggregatedTransactions: List<AggregatedKarmaTransaction>,
        val delta: KarmaDelta
) : Serializable {

    companion object {
        fun of(json: JSONObject): KarmaStatistics {
            val transactions = json.getJSONArray("transactions")
            if (transactions.length() == 0) {
                return KarmaStatistics(emptyList(), KarmaDelta(0.0, true))
            }
            return ofJson(transactions)
        }

        @JvmStatic
        fun ofJson(jsonTransactions: JSONArray): KarmaStatistics {
            if (jsonTransactions.length() == 0) {
                return KarmaStatistics(listOf(), KarmaDelta(0.0, true))
            }
            val jsonObjectList: List<JSONObject> = (0 until jsonTransactions.length()).map {
                // Casts each element, so an element that is not an object throws
                // ClassCastException rather than JSONException.
                jsonTransactions[it] as JSONObject
            }.toList()

            // KarmaDomainTransaction.ofJson parses each group's inner transactions array, and then
            // the groups are sorted by date in descending order, so dates 5, 9, 7 become 9, 7, 5.
            val transactions = jsonObjectList.map {
                val jsonAggregatedTransactionList: List<JSONObject> =
                        (0 until it.getJSONArray("transactions").length()).map { domain ->
                            it.getJSONArray("transactions")[domain] as JSONObject
                        }
                AggregatedKarmaTransaction(
                        date = it.getLong("date"),
                        transactions = jsonAggregatedTransactionList.map { KarmaDomainTransaction.ofJson(it) }.toList()
                )
            }.toList().sortedByDescending { it.date }
            return KarmaStatistics(transactions, KarmaDelta(0.0, true))
        }
    }
}
