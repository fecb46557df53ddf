/*
 * Holds one entry of a top-users list parsed from a JSONObject and compares it by value across all
 * eleven fields. fromJson maps JSON keys onto the fields and turns seconds into milliseconds. On
 * any parse failure it logs the whole object and rethrows.
 */
package unnamed

import android.util.Log

import org.json.JSONObject

class TopUserDTO(
        val userName: String,
        val shortLink: String,
        val avatarURL: String,
        val hash: String,
        val instagramID: String,
        val millisRemains: Long,
        val gotFollowers: Int,
        val crystalsReward: Int,
        val rank: Long,
        val languageKey: String,
        val addedByUser: Long
) {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is TopUserDTO -> (userName == other.userName && shortLink == other.shortLink && avatarURL == other.avatarURL && hash == other.hash
                && instagramID == other.instagramID && millisRemains == other.millisRemains
                && gotFollowers == other.gotFollowers && crystalsReward == other.crystalsReward && rank == other.rank
                && languageKey == other.languageKey && addedByUser == other.addedByUser)
        else -> false
    }

    override fun hashCode(): Int {
        // Folds all eleven fields in declaration order with multiplier 31, turning each Long into
        // an Int by xoring its high and low halves.
        return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * userName.hashCode() + shortLink.hashCode()) + avatarURL.hashCode()) + hash.hashCode()) + instagramID.hashCode()) + (millisRemains xor (millisRemains ushr 32)).toInt()) + gotFollowers) + crystalsReward) + (rank xor (rank ushr 32)).toInt()) + languageKey.hashCode()) + (addedByUser xor (addedByUser ushr 32)).toInt()
    }

    override fun toString(): String {
        return "TopUserDTO(userName=$userName, shortLink=$shortLink, avatarURL=$avatarURL, hash=$hash, instagramID=$instagramID, millisRemains=$millisRemains, gotFollowers=$gotFollowers, crystalsReward=$crystalsReward, rank=$rank, languageKey=$languageKey, addedByUser=$addedByUser)"
    }

    // The names the TOP interactor reads the entry by.
    val avatarUrl: String get() = avatarURL
    val instagramId: String get() = instagramID

    companion object TopUserDtoFactory {

        /**
         * Another name for fromJson.
         */
        fun of(json: JSONObject): TopUserDTO = fromJson(json)

        fun fromJson(json: JSONObject): TopUserDTO {
            return try {
                // JSON keys differ from the field names: userURL fills shortLink, siteId fills
                // instagramID, name fills userName and language fills languageKey. secondsRemains
                // is multiplied by 1000, e.g. 90 becomes 90000. A missing key or a wrong type
                // throws from the matching get call.
                TopUserDTO(
                        shortLink = json.getString("userURL"),
                        avatarURL = json.getString("avatarURL"),
                        hash = json.getString("hash"),
                        crystalsReward = json.getInt("crystalsReward"),
                        gotFollowers = json.getInt("gotFollowers"),
                        millisRemains = json.getLong("secondsRemains") * 1000,
                        instagramID = json.getString("siteId"),
                        rank = json.getLong("rank"),
                        userName = json.getString("name"),
                        languageKey = json.getString("language"),
                        addedByUser = json.getLong("addedByUser")
                )
            } catch (e: Throwable) {
                // Logs the failing JSON in full, then rethrows the same exception, so callers
                // still see the failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
