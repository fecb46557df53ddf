/*
 * Builds an Instagram user snapshot from JSON given either as raw text or as an already parsed
 * JSONObject. Both overloads read the same six keys, substitute shortLink for an unusable name,
 * and hand the nested counters and profile state objects to those types' own parsers.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

/**
 * Данные пользователя Instagram
 */
data class InstagramUserDataCore(
    val id: String,
    val name: String,
    val avatarURL: String,
    val shortLink: String,
    val countersData: InstagramCountersData,
    val profileState: InstagramProfileState
) : Serializable {
    companion object {
        /**
         * A malformed string or a missing key throws JSONException straight to the caller; unlike
         * the JSONObject overload, nothing is logged here.
         */
        fun of(json: String): InstagramUserDataCore {
            val jsonObject = JSONObject(json)
            // A name of "null" (what getString yields for a JSON null), empty or whitespace-only
            // falls back to shortLink; for example name "  " with shortLink "abc" gives name
            // "abc".
            val name = jsonObject.getString("name").let {
                if (it == null || it == "null") jsonObject.getString("shortLink")
                else if(it.isEmpty() || it.isBlank()) jsonObject.getString("shortLink")
                else it
            }
            return InstagramUserDataCore(
                id = jsonObject.getString("id"),
                name = name,
                avatarURL = jsonObject.getString("avatarURL"),
                shortLink = jsonObject.getString("shortLink"),
                countersData = InstagramCountersData.ofJson(jsonObject.getJSONObject("countersData")),
                profileState = InstagramProfileState.ofJson(jsonObject.getJSONObject("profileState"))
            )
        }

        fun of(json: JSONObject): InstagramUserDataCore {
            try {
                val name = json.getString("name").let {
                    if (it == null || it == "null") json.getString("shortLink")
                    else if(it.isEmpty() || it.isBlank()) json.getString("shortLink")
                    else it
                }
                return InstagramUserDataCore(
                    id =  json.getString("id"),
                    name = name,
                    avatarURL = json.getString("avatarURL"),
                    shortLink = json.getString("shortLink"),
                    countersData = InstagramCountersData.ofJson(json.getJSONObject("countersData")),
                    profileState = InstagramProfileState.ofJson(json.getJSONObject("profileState"))
                );
            } catch (err: Throwable) {
                // Logs the whole offending JSON, then rethrows so callers still see the original
                // failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
                throw err
            }
        }
    }

}
