/*
 * Combines the access-level bundle and the earning speed, parsed from two nested objects of one
 * server JSON response. A failure in either nested parser is logged together with the whole outer
 * JSON and rethrown, so no partial object is returned.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

/**
 * Данные пользователя (серверная часть)
 */
data class ServerUserData(
    val userAccessLevelProperties: UserAccessLevelProperties,
    val earningSpeed: EarningSpeed
) : Serializable {
    companion object {
         fun ofJson(json: JSONObject): ServerUserData {
            try {
                return ServerUserData(
                    userAccessLevelProperties = UserAccessLevelProperties.of(
                        json.getJSONObject("userAccessLevelProperties")
                    ),
                    earningSpeed = EarningSpeed.ofJSON(json.getJSONObject("earningSpeed"))
                )
            } catch (err: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
                throw err
            }
        }

    }
}
