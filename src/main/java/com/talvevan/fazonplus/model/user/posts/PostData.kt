/*
 * Pairs a post's owner with the post itself, parsing both from nested objects.
 */
package com.talvevan.fazonplus.model.user.posts

import android.util.Log

import com.talvevan.fazonplus.model.JsonParser

import org.json.JSONException
import org.json.JSONObject

data class PostData(
    val owner: PostOwner,
    val post: Post
) {
    /**
     * instagramPost just returns post, typed as nullable.
     */
    val instagramPost: Post? get() = post

    companion object : JsonParser<PostData> {
        @JvmField
        val PARSER: JsonParser<PostData> = this

        @Throws(JSONException::class)
        override fun of(json: JSONObject): PostData {
            try {
                val mapJson = PostData(
                    owner = PostOwner.of(json.getJSONObject("owner")), // вложенные json
                    post = Post.of(json.getJSONObject("post")) // вложенные json
                )
                return mapJson
            } catch (e: Throwable) {
                // Errors from either nested parser are logged again here with the outer JSON
                // before the rethrow.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
