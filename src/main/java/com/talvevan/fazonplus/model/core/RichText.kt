/*
 * Builds a Serializable rich-text value from JSON. The "text" and "type" fields are required,
 * while the optional "links" and "icons" arrays are mapped element by element through the RichLink
 * and RichEmbeddedIcon parsers. ofText builds the same type straight from a string, with no JSON.
 */
package com.talvevan.fazonplus.model.core

import android.util.Log

import com.talvevan.fazonplus.model.JsonParser

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

import com.talvevan.fazonplus.utils.getJsonArrayOrNull
import unnamed.mapJsonArray

@Suppress("CanBeParameter")
data class RichText(
    val text: String,
    val textType: RichTextType,
    val links: List<RichLink>,
    val icons: List<RichEmbeddedIcon>
) : Serializable {

    companion object: JsonParser<RichText> {
        @JvmStatic
        @Throws(JSONException::class)
        override fun of(json: JSONObject): RichText {
            try {
                return RichText(
                    text = json.getString("text"),
                    textType = RichTextType.of(json.getString("type")),
                    links = json.getJsonArrayOrNull("links")?.let {
                        it.mapJsonArray(RichLink.Companion::of)
                    } ?: emptyList<RichLink>(),
                    icons = json.getJsonArrayOrNull("icons")?.let {
                        it.mapJsonArray(RichEmbeddedIcon.Companion::of)
                    } ?: emptyList<RichEmbeddedIcon>()
                )
            }
            catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: " + json, t)
                throw t
            }
        }

        @JvmStatic
        fun ofText(text: String): RichText {
            // The string is marked HTML, not TEXT, and gets empty link and icon lists.
            return RichText(text, RichTextType.HTML, emptyList(), emptyList())
        }
    }
}
