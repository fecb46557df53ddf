/*
 * Parses one page of referrals, turning each entry of the "referrals" array into a Referral and
 * copying the hasNext flag and endCursor string.
 */
package com.talvevan.fazonplus.model

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class ReferralsPack(
    val items: List<Referral>,
    val hasNext: Boolean,
    val nextCursor: String
) : Serializable {
    companion object {
        fun of(json: JSONObject): ReferralsPack = try {
            val objects = json.getJSONArray("referrals")
            // One malformed referral makes Referral.of throw, so the whole page fails instead of
            // skipping that entry.
            ReferralsPack(
                items = (0 until objects.length()).map { objects.getJSONObject(it) }.map { Referral.of(it) },
                hasNext = json.getBoolean("hasNext"),
                nextCursor = json.getString("endCursor")
            )
        } catch (err: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
            throw err
        }
    }
}
