/*
 * Parses one page of posts: each element of the posts array keeps its data under a post key, which
 * is handed to Post.of, while the page object supplies hasNextPage and endCursor for requesting
 * the following page. Any failure is logged with the full JSON and rethrown.
 */
package com.talvevan.fazonplus.model.user.posts

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class PostsPack(
    @JvmField val posts: List<Post>,
    @JvmField val hasNextPage: Boolean,
    @JvmField val nextCursor: String
): Serializable {
    companion object {
        private const val TAG = "PostsPack"
        fun of(json: JSONObject): PostsPack {
            return try {
                val pageJson = json.getJSONObject("page")
                val postsJson = json.getJSONArray("posts")
                val count = postsJson.length()
                val posts = mutableListOf<Post>()
                // An empty posts array leaves the list empty instead of failing.
                if (postsJson != null && count != 0) {
                    for (i in 0 until count) {
                        val j = postsJson.getJSONObject(i).getJSONObject("post")
                        posts.add(Post.of(j))
                    }
                }
                val hasNextPage = pageJson.getBoolean("hasNextPage")
                val endCursor = pageJson.getString("endCursor")
                PostsPack(posts, hasNextPage, endCursor)
            } catch (err: Throwable) { Log.e("mapJson():","Не удалось спарсить JSON: $json", err); throw err }
        }
    }
}
