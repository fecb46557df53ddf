/*
 * Turns a JSON object into a serializable karma state made of a rich-text description, a status
 * string, and two rank-sorted lists of actions and restore ways. The outer parser reads the
 * description and status, then passes each optional array to the nested Action or RestoreWay
 * parser. Each of those maps its link-type string onto its own enum. Every parser logs the
 * offending JSON and rethrows on failure.
 */
package com.talvevan.fazonplus.model

import android.util.Log

import com.talvevan.fazonplus.model.core.RichText
import com.talvevan.fazonplus.utils.getColorFromHex
import com.talvevan.fazonplus.utils.getJsonArrayOrNull

import java.io.Serializable

import org.json.JSONObject

import unnamed.parseJsonArray

data class KarmaStateView(
    val description: RichText,
    val status: String,
    val actions: List<Action>,
    val restoreWays: List<RestoreWay>
) : Serializable {
    data class RestoreWay(
        val actionLink: String,
        val actionText: String,
        val accentColor: Int,
        val description: RichText,
        val linkType: LinkType,
        val rank: Int,
        val restoreDuration: String,
        val title: String
    ) : Serializable {
        enum class LinkType(val stringKey: String) {
            INTERNAL("internal"),
            EXTERNAL("external"),
            OTHER("other"),
            UNSUPPORTED("undefined");

            companion object {
                /**
                 * Matching ignores case, so "External" gives EXTERNAL. Any unknown key, such as
                 * "web", falls back to UNSUPPORTED instead of failing, and "undefined" also maps
                 * to UNSUPPORTED.
                 */
                fun of(stringKey: String) =
                    values().firstOrNull { it.stringKey.equals(stringKey, ignoreCase = true) }
                        ?: UNSUPPORTED
            }

        }

        companion object : JsonParser<RestoreWay> {
            /**
             * Every field except the colour is read with strict getters, so a missing key throws
             * JSONException. The accent colour comes from the "bgColorHex" key.
             */
            override fun of(json: JSONObject): RestoreWay {
                try {
                    return RestoreWay(
                        actionLink = json.getString("actionLink"),
                        actionText = json.getString("actionText"),
                        accentColor = json.getColorFromHex("bgColorHex"),
                        rank = json.getInt("rank"),
                        description = RichText.of(json.getJSONObject("description")),
                        title = json.getString("title"),
                        linkType = LinkType.of(json.getString("linkType")),
                        restoreDuration = json.getString("restoreDuration")
                    )
                } catch (t: Throwable) {
                    // Logs the raw JSON and rethrows the same throwable, so the caller still sees
                    // the failure.
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                    throw t
                }
            }
        }
    }

    data class Action(
        val bgColor: Int,
        val link: String,
        val rank: Int,
        val text: String,
        val linkType: LinkType
    ) : Serializable {
        enum class LinkType(val stringKey: String) {
            INTERNAL("internal"),
            EXTERNAL("external"),
            OTHER("other"),
            UNSUPPORTED("undefined");

            companion object {
                /**
                 * Same lookup as the restore-way enum: case is ignored and unknown keys become
                 * UNSUPPORTED.
                 */
                fun of(stringKey: String) =
                    values().firstOrNull { it.stringKey.equals(stringKey, ignoreCase = true) }
                        ?: UNSUPPORTED
            }
        }

        companion object : JsonParser<Action> {
            /**
             * Unlike RestoreWay, the link type here is read from the "type" key, not from
             * "linkType".
             */
            override fun of(json: JSONObject): Action {
                try {
                    return Action(
                        bgColor = json.getColorFromHex("bgColorHex"),
                        link = json.getString("link"),
                        text = json.getString("text"),
                        rank = json.getInt("rank"),
                        linkType = LinkType.of(json.getString("type"))
                    )
                } catch (t: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                    throw t
                }
            }

        }
    }

    companion object : JsonParser<KarmaStateView> {
        override fun of(json: JSONObject): KarmaStateView {
            try {
                val description = RichText.of(json.getJSONObject("description"))
                val status = json.getString("status")
                // An absent array gives an empty list through orEmpty. sortedBy is stable, so with
                // ranks [2, 1, 2] the two rank-2 actions keep their JSON order after the rank-1
                // one.
                val actions = json.getJsonArrayOrNull("karmaActions")?.let { json ->
                    json.parseJsonArray(Action).sortedBy { it.rank }
                }.orEmpty()
                // Handled the same way as the actions: a missing array gives an empty list, and a
                // present one is sorted by ascending rank.
                val restoreWays = json.getJsonArrayOrNull("restoreWays")?.let { json ->
                    json.parseJsonArray(RestoreWay).sortedBy { it.rank }
                }.orEmpty()
                return KarmaStateView(
                    description = description,
                    status = status,
                    actions = actions,
                    restoreWays = restoreWays
                )
            } catch (t: Throwable) {
                // Any throwable from the steps above, including RichText parsing, is logged with
                // the whole object and then rethrown.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }

    }
}
