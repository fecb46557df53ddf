/*
 * Parses the user's access-level bundle either directly or from inside an entities wrapper.
 * ofEntity only digs out the nested object, then both paths share of, which reads the two parts as
 * strings and passes them to their own parsers.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

/**
 * Пакет свойств и состояния уровня доступа пользователя
 */
data class UserAccessLevelProperties(
    val accessLevelProperties: AccessLevelProperties,
    val accessLevelState: AccessLevelState
) : Serializable {
    companion object {

        const val JSON_KEY = "userAccessLevelProperties";

        fun ofEntity(json: JSONObject): UserAccessLevelProperties {
            // Expects entities then userAccessLevelProperties as nested objects; a missing level
            // throws here before of runs, so that failure is not logged.
            return of(json.getJSONObject("entities").getJSONObject(JSON_KEY))
        }

        fun of(json: JSONObject): UserAccessLevelProperties {
            return try {
                // Both parts are read with getString, so a nested object is passed on as its JSON
                // text rather than as a JSONObject.
                UserAccessLevelProperties(
                    accessLevelProperties =  AccessLevelProperties.ofJSON(json.getString("accessLevelProperties")),
                    accessLevelState = AccessLevelState.fromJson(json.getString("accessLevelState"))
                )
            } catch (err: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
                throw err
            }
        }
    }

}
