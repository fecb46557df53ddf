/*
 * Parses a link inside rich text from its "tag", "type" and "link" fields. The type is resolved
 * through RichLinkType.of, so an unrecognised type becomes UNDEFINED, while a missing key is
 * logged and rethrown.
 */
package com.talvevan.fazonplus.model.core

import android.util.Log

import com.talvevan.fazonplus.model.JsonParser

import java.io.Serializable

import org.json.JSONObject

data class RichLink(
    val tag: String,
    val link: String,
    val type: RichLinkType
) : Serializable {

    companion object: JsonParser<RichLink> {
        @JvmStatic
        override fun of(json: JSONObject): RichLink {
            try {
                return RichLink(
                    tag = json.getString("tag"),
                    type = RichLinkType.of(json.getString("type")),
                    link = json.getString("link")
                )
            }
            catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: " + json, t)
                throw t
            }
        }
    }
}
