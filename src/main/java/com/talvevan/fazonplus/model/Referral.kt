/*
 * Builds a serializable referral record from one JSON object, reading the id, the nested profile's
 * user id, the crystal total and a nested date; any parse failure is logged with the whole JSON
 * and rethrown.
 */
package com.talvevan.fazonplus.model

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class Referral(
    val id: Long,
    val siteId: Long,
    val siteAvatarURL: String,
    val siteShortLink: String,
    val siteName: String,
    val gettingCrystalsForRewards: Int,
    val expiredDate: Long,
    val gettingCrystalsToday: Int
) : Serializable {
    companion object {
        fun of(json: JSONObject): Referral = try {
            val profile = json.getJSONObject("profile")
            Referral(
                id = json.getLong("referralId"),
                siteId = profile.getLong("userId"),
                siteAvatarURL = "",
                siteShortLink = "",
                siteName = "",
                gettingCrystalsForRewards = json.getInt("totalGotCrystals"),
                expiredDate = json.getJSONObject("referralProgressId").getLong("forDate"),
                gettingCrystalsToday = 0
            )
        } catch (err: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
            throw err
        }
    }
}
