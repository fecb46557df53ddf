/*
 * Parses a manual view task from a server response and keeps the raw text next to the decoded
 * fields. Reward and hash come from the first entry of tasks, the post and owner from loadedPost
 * and owner, and the time threshold and proof kind from properties. Any failure is logged with the
 * JSON and rethrown.
 */
package com.talvevan.fazonplus.model.views

import android.util.Log

import com.talvevan.fazonplus.model.user.PostOwner
import com.talvevan.fazonplus.model.user.posts.Post

import org.json.JSONObject

data class ManualViewTask(
    val hash: String,
    val karmaReward: Int,
    val post: Post,
    val owner: PostOwner,
    val rawJson: String,
    val thresholdSeconds: Int,
    val proofType: ProofType
) {
    enum class ProofType { LIKE, BOOKMARK }

    companion object {
        fun of(rawJson: String, json: JSONObject): ManualViewTask {
            try {

                // Only index 0 is read, and an empty tasks array throws here.
                val task = json.getJSONArray("tasks").getJSONObject(0)

                val karmaReward = task.getInt("karmaReward")
                val hash = task.getString("hash")

                val loadedPostJson = json.getJSONObject("loadedPost")

                val post = Post.of(loadedPostJson)

                val ownerJson = json.getJSONObject("owner")

                val owner = PostOwner.of(ownerJson)

                val thresholdSeconds = json.getJSONObject("properties").getInt("thresholdSeconds")

                // An unknown proofType string maps to null, and the elvis operator turns that into
                // an IllegalArgumentException carrying the properties object, so a value such as
                // "save" fails the parse.
                val proofType =
                    when (json.getJSONObject("properties").getString("proofType")) {
                        "bookmark" -> ProofType.BOOKMARK
                        "like" -> ProofType.LIKE
                        else -> null
                    } ?: throw IllegalArgumentException("" + json.getJSONObject("properties"))

                return ManualViewTask(
                    hash,
                    karmaReward,
                    post,
                    owner,
                    rawJson,
                    thresholdSeconds,
                    proofType
                )
            } catch (err: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", err); throw err
            }
        }
    }
}
