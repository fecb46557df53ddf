package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.InviterStats
import org.json.JSONObject
import unnamed.ViewAction

/**
 * Holds no state; the result comes straight from InviterStats.of.
 */
class InviterStatsParser : ViewAction<JSONObject, InviterStats> {
    override operator fun invoke(p1: JSONObject): InviterStats {
        return this.parse(p1)
    }

    fun parse(p1: JSONObject): InviterStats {
        return InviterStats.of(p1)}
}
