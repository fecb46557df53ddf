/*
 * Maps seven relationship and visibility flags between an Instagram profile and the viewer from a
 * JSON object. All keys are required, and any missing or non-boolean value is logged with the JSON
 * and rethrown.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class InstagramProfileState(
    val isPrivate: Boolean,
    val hasRequestedViewer: Boolean,
    val isFollowedByViewer: Boolean,
    val followsViewer: Boolean,
    val hasBlockedViewer: Boolean,
    val isVerified: Boolean,
    val blockedByViewer: Boolean
) : Serializable {
    companion object {
        fun ofJson(json: JSONObject): InstagramProfileState {
            try {
                // getBoolean accepts true and false as booleans or as case-insensitive strings, so
                // "TRUE" yields true, while a number such as 1 throws JSONException.
                return InstagramProfileState(
                    isPrivate = json.getBoolean("isPrivate"),
                    hasRequestedViewer = json.getBoolean("hasRequestedViewer"),
                    isFollowedByViewer = json.getBoolean("isFollowedByViewer"),
                    followsViewer = json.getBoolean("followsViewer"),
                    hasBlockedViewer = json.getBoolean("hasBlockedViewer"),
                    isVerified = json.getBoolean("isVerified"),
                    blockedByViewer = json.getBoolean("blockedByViewer")
                )
            } catch (ex: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", ex)
                throw ex
            }
        }
    }
}
