/*
 * Holds one likes order and builds it from a JSON object with the strict org.json getters, so any
 * missing or mistyped key fails the whole parse.
 */
package com.talvevan.fazonplus.model.orders

import android.util.Log

import com.talvevan.fazonplus.model.user.posts.PostLink

import java.io.Serializable

import org.json.JSONObject

data class LikesOrder (
    val id: Long,
    val link: PostLink,
    val completed : Boolean,
    val displayURL : String,
    val gotLikes : Int,
    val needLikes : Int,
    val invalid : Boolean): Serializable {
    companion object {
        @JvmStatic
        fun of(json: JSONObject) : LikesOrder {
            return try {
                val id = json.getLong("id")
                val targetURL = json.getString("targetURL")
                val code = json.getString("code")

                // The post link is built from both targetURL and code.
                val link = PostLink(targetURL, code)

                val completed = json.getBoolean("completed")

                val displayURL = json.getString("displayURL")

                // Keys "got" and "need" fill gotLikes and needLikes; nothing checks one against
                // the other.
                val gotLikes = json.getInt("got")

                val needLikes = json.getInt("need")

                val invalid = json.getBoolean("invalid")

                LikesOrder(id, link, completed, displayURL, gotLikes, needLikes, invalid)
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
