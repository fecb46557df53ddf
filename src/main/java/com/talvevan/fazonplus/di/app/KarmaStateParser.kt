package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.KarmaState
import org.json.JSONObject
import unnamed.ViewAction

/**
 * Holds no state; the result comes straight from KarmaState.of.
 */
class KarmaStateParser : ViewAction<JSONObject, KarmaState> {
    override operator fun invoke(p1: JSONObject): KarmaState {
        return this.parse(p1)
    }

    fun parse(p1: JSONObject): KarmaState {
        return KarmaState.of(p1)}
}
