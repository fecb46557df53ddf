/*
 * Builds a serializable order record from a JSON object through the companion parser, pulling the
 * view progress counts and a post link from flat keys.
 */
package com.talvevan.fazonplus.model.orders

import android.util.Log

import com.talvevan.fazonplus.model.JsonParser
import com.talvevan.fazonplus.model.user.posts.PostLink

import java.io.Serializable

import org.json.JSONObject

data class ViewsOrder(
    val id: Long,
    val code: String,
    val completed: Boolean,
    val displayURL: String,
    val gotViews: Int,
    val needViews: Int,
    val invalid: Boolean,
    val waiting: Int,
    val link: PostLink
): Serializable {
    companion object: JsonParser<ViewsOrder> {
        /**
         * Every key is required: a missing or mistyped one makes the JSONObject getter throw,
         * which is logged with the whole JSON and rethrown, so callers get the failure rather than
         * a partial order.
         */
        override fun of(json: JSONObject): ViewsOrder {
            try {
                val id = json.getLong("id")
                val code = json.getString("code")
                val completed = json.getBoolean("completed")
                val displayedURL = json.getString("displayURL")
                val gotViews = json.getInt("got")
                val needViews = json.getInt("need")
                val invalid = json.getBoolean("invalid")
                val waiting = json.getInt("waiting")
                val targetURL = json.getString("targetURL")
                // The link code is read from the same "code" key as the order code, so both hold
                // the same string.
                val linkCode = json.getString("code")
                val postLink = PostLink(targetURL, linkCode)

                return ViewsOrder(id, code, completed, displayedURL, gotViews, needViews, invalid, waiting, postLink)
            }
            catch(e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
