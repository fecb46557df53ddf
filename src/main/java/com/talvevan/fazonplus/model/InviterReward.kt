/*
 * Builds an immutable reward record from one JSON object by reading five required keys, so any
 * missing or mistyped key makes the whole parse fail instead of producing defaults.
 */
package com.talvevan.fazonplus.model

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class InviterReward(
    val activeReferralsInvolved: Int,
    val canConsumeNow: Boolean,
    val crystals: Int,
    val mayBeIncreased: Boolean,
    val remainsSecondsToConsume: Long
) : Serializable {
    companion object {
        /**
         * On any Throwable, this logs the raw JSON with the error and rethrows the same exception,
         * so callers such as InviterStats.of see the original failure.
         */
        fun of(json: JSONObject): InviterReward =
            try {
                InviterReward(
                    activeReferralsInvolved = json.getInt("activeReferralsInvolved"),
                    canConsumeNow = json.getBoolean("canConsumeNow"),
                    crystals = json.getInt("crystals"),
                    mayBeIncreased = json.getBoolean("mayBeIncreased"),
                    remainsSecondsToConsume = json.getLong("remainsSecondsToConsume")
                )
            } catch (e: Throwable) {
                Log.e(
                    "mapJson():",
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043f\u0430\u0440\u0441\u0438\u0442\u044c JSON: $json",
                    e
                )
                throw e
            }
    }
}
