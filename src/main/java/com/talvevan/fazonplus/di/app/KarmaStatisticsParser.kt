/*
 * Turns a JSONObject into KarmaStatistics and fills the parser slot of KarmaStatisticsRepository.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import org.json.JSONObject
import unnamed.ViewAction

/**
 * Holds no state; the result comes straight from KarmaStatistics.of.
 */
class KarmaStatisticsParser : ViewAction<JSONObject, KarmaStatistics> {
    /**
     * invoke forwards to parse, so both entry points give the same result.
     */
    override operator fun invoke(p1: JSONObject): KarmaStatistics {
        return this.parse(p1)
    }

    fun parse(p1: JSONObject): KarmaStatistics {
        return KarmaStatistics.of(p1)
    }
}
