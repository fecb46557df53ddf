/*
 * Combines the profile core, read from the same top-level object, with the first posts pack, read
 * from its nested firstPostsPack object.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import com.talvevan.fazonplus.model.user.posts.PostsPack
import org.json.JSONObject
import java.io.Serializable

data class InstagramUserData(
    val core: InstagramUserDataCore,
    val postsPack: PostsPack
) : Serializable {

    companion object {
        fun of(json: JSONObject): InstagramUserData {
            try {
                return InstagramUserData(
                    core = InstagramUserDataCore.of(json),
                    postsPack = PostsPack.of(json.getJSONObject("firstPostsPack"))
                )
            } catch (ex: Throwable) {
                // Failures from either nested parser are also caught here, logged with the whole
                // top-level JSON and rethrown.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", ex)
                throw ex
            }
        }
    }

}
