/*
 * Builds an immutable, Serializable account entry from JSON, reading the user's id, name, link and
 * avatar from a nested "profile" object and the added time and relation id from the outer object.
 * Any missing key or wrong type throws; the error is logged with the full JSON and then rethrown,
 * so callers still see the failure.
 */
package com.talvevan.fazonplus.model.bundle

import android.annotation.SuppressLint
import android.util.Log

import java.io.Serializable

import org.json.JSONObject

@SuppressLint("ParcelCreator")
data class BundleAccount(
    val id: Long,
    val name: String,
    val shortLink: String,
    val avatarURL: String,
    val addedTime: Long,
    val relationId: Long
) : Serializable {

    companion object {
        fun of(json: JSONObject): BundleAccount {
            try {
                val profile = json.getJSONObject("profile")
                return BundleAccount(
                    id = profile.getLong("userId"),
                    name = profile.getString("userName"),
                    shortLink = profile.getString("userURL"),
                    avatarURL = profile.getString("avatarURL"),
                    addedTime = json.getLong("addedAt"),
                    relationId = json.getLong("relationId")
                )
            }
            catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: " + json, t)
                throw t
            }
        }
    }
}
