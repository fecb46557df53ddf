/*
 * Turns a raw JSONObject into UserPoints by handing it to the injected companion's of.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.user.UserPoints
import org.json.JSONObject

internal class UserPointsParser(
    private val companion: UserPoints.Companion
) : (JSONObject) -> UserPoints {
    override fun invoke(raw: JSONObject) = companion.of(raw)
}
