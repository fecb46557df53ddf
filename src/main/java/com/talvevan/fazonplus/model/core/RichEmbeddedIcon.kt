/*
 * Parses an icon marker embedded in rich text, made of a tag string and a kind read from the
 * "which" field. An unknown kind does not fail and becomes UNDEFINED. A missing "tag" or "which"
 * key throws, and the JSON is logged before the exception is rethrown.
 */
package com.talvevan.fazonplus.model.core

import android.util.Log

import com.talvevan.fazonplus.model.JsonParser

import java.io.Serializable

import org.json.JSONObject

data class RichEmbeddedIcon(
    val tag: String,
    val which: Which
) : Serializable {

    enum class Which constructor(val whichString: String): Serializable {
        CRYSTAL("crystal"),
        KARMA("karma"),
        UNDEFINED("undefined");

        companion object {
            /**
             * Compares each constant's string with the input, ignoring case, so "Karma" yields
             * KARMA. Null or an unmatched value such as "gold" returns UNDEFINED.
             */
            fun of(string: String?): Which {
                values().forEach { which ->
                    if (which.whichString.equals(string, ignoreCase = true)) {
                        return which
                    }
                }
                return UNDEFINED
            }
        }
    }

    companion object: JsonParser<RichEmbeddedIcon> {
        /**
         * Lets Java callers reach this parser as a static method on the class as well as through
         * the companion.
         */
        @JvmStatic
        override fun of(json: JSONObject): RichEmbeddedIcon {
            try {
                return RichEmbeddedIcon(
                    tag = json.getString("tag"),
                    which = Which.of(json.getString("which"))
                )
            }
            catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: " + json, t)
                throw t
            }
        }
    }
}
