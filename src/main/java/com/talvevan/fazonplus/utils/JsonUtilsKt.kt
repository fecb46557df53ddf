/*
 * Each OrNull getter returns null when the key is absent or holds JSON null, and otherwise defers
 * to the throwing org.json getter.
 */
package com.talvevan.fazonplus.utils

import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.hasValue(key: String): Boolean = has(key) && !isNull(key)

fun JSONObject.getIntOrNull(name: String): Int? =
        if (has(name) && !isNull(name))
            getInt(name)
        else
            null

fun JSONObject.getStringOrNull(name: String): String? =
        if (has(name) && !isNull(name))
            getString(name)
        else
            null

fun JSONObject.getBooleanOrNull(name: String): Boolean? =
        if (has(name) && !isNull(name))
            getBoolean(name)
        else
            null

fun JSONObject.getJsonArrayOrNull(name: String): JSONArray? =
        if (has(name) && !isNull(name))
            getJSONArray(name)
        else
            null

/**
 * Accepts the color with or without a leading #, so "ff0000" becomes "#ff0000" before parseColor;
 * a missing key or malformed hex still throws.
 */
fun JSONObject.getColorFromHex(name: String): Int {
    val hex = getString(name)

    return if (hex.startsWith("#"))
        Color.parseColor(hex)
    else
        Color.parseColor("#$hex")
}
