/*
 * Assembles inviter statistics from one JSON object: a list parsed element by element, three
 * nested objects each handed to its own of() parser, and a top-level flag.
 */
package com.talvevan.fazonplus.model

import android.util.Log
import org.json.JSONObject
import unnamed.mapJsonField
import java.io.Serializable

data class InviterStats(
    val dailyReports: List<InviterDayReport>,
    val meta: InviterStatsMeta,
    val reward: InviterReward,
    val aggregation: InviterDailyReportsAggregation,
    val hasReferrals: Boolean
) : Serializable {
    companion object {
        fun of(json: JSONObject): InviterStats =
            try {
                // This list is parsed first, so a bad daily report stops the parse before meta or
                // reward is read.
                val dayProgresses: List<InviterDayReport> =
                    json.mapJsonField("dailyReports", InviterDayReport.Companion::of)
                InviterStats(
                    dailyReports = dayProgresses,
                    meta = InviterStatsMeta.of(json.getJSONObject("meta")),
                    reward = InviterReward.of(json.getJSONObject("reward")),
                    aggregation = InviterDailyReportsAggregation.of(json.getJSONObject("dailyReportsAggregation")),
                    hasReferrals = json.getBoolean("hasReferrals")
                )
            } catch (e: Throwable) {
                // A failure in a nested parser such as InviterReward.of is logged there and then
                // again here with the larger JSON, because each level rethrows.
                Log.e(
                    "mapJson():",
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043f\u0430\u0440\u0441\u0438\u0442\u044c JSON: $json",
                    e
                )
                throw e
            }
    }
}
