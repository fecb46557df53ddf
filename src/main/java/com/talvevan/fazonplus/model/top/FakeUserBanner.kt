/*
 * Builds a banner from JSON through the companion's of, which reads the title string and passes
 * the nested description object to RichText.of.
 */
package com.talvevan.fazonplus.model.top

import android.util.Log

import com.talvevan.fazonplus.model.JsonParser
import com.talvevan.fazonplus.model.core.RichText

import org.json.JSONException
import org.json.JSONObject

data class FakeUserBanner(
    val title: String,
    val description: RichText
) {

    companion object : JsonParser<FakeUserBanner> {
        @JvmStatic
        @Throws(JSONException::class)
        override fun of(json: JSONObject): FakeUserBanner {
            return try {
                FakeUserBanner(
                    title = json.getString("title"),
                    description = RichText.of(json.getJSONObject("description"))
                )
            } catch (e: Throwable) {
                // Any failure, such as a missing key or a wrong type, is logged with the whole
                // JSON and then rethrown unchanged to the caller.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }

}
