/*
 * Holds a post's user name and code, which of reads from two required string keys. A missing key
 * logs the JSON and rethrows the JSONException.
 */
package com.talvevan.fazonplus.model.user.posts

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class PostLink(
    val userName: String,
    val code: String
) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun of(json: JSONObject): PostLink {
            try {
                // Post.of calls this with its postLink object.
                val mapJson = PostLink(
                    userName = json.getString("userName"),
                    code = json.getString("code"))
                return mapJson
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }

}
