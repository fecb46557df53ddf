/*
 * Holds an access level with its remaining seconds and an expiry flag; fields are stored as
 * received, with no check that expired agrees with secondsToExpire.
 */
package com.talvevan.fazonplus.model.user

import org.json.JSONObject
import java.io.Serializable

data class AccessLevelState(
    val actualAccessLevel: Int,
    val secondsToExpire: Int,
    val expired: Boolean
) : Serializable {

    companion object {
        fun fromJson(json: String): AccessLevelState {
            val jsonObject = JSONObject(json)
            // Missing keys throw JSONException, and as Int throws ClassCastException for a number
            // such as 5.0 that does not parse as an Integer.
            val actualAccessLevel = jsonObject["actualAccessLevel"] as Int
            val secondsToExpire = jsonObject["secondsToExpire"] as Int
            val expired = jsonObject["expired"] as Boolean

            return AccessLevelState(
                actualAccessLevel = actualAccessLevel,
                secondsToExpire = secondsToExpire,
                expired = expired
            )
        }
    }
}
