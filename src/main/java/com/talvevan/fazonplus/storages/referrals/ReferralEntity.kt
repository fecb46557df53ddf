/*
 * Room row of the availableReferrals table, keyed by relationId and built from a server JSON
 * object by fromJson. Each row also stores the hasNext and nextCursor of the response it arrived
 * in, next to the referral counters and a flattened profile. equals and hashCode use every field,
 * so rows that differ only in paging state are not equal.
 */
package com.talvevan.fazonplus.storages.referrals

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.util.Log
import org.json.JSONObject

@Entity(tableName = "availableReferrals")
class ReferralEntity(
        @PrimaryKey
        val relationId: Long,
        val hasNext: Boolean,
        val serverId: Long,
        val nextCursor: String,
        val addedAt: Long,
        val expiresAt: Long,
        val totalCrystalsBrought: Int,
        val totalRewardsBrought: Int,
        val totalEarnedCrystals: Int,
        val profileAvatarURL: String,
        val profileUserName: String,
        val profileShortLink: String,
        val profileSiteId: String,
        val profitPercent: Int
) {
    companion object Factory {
        /**
         * hasNext and nextCursor come from the caller, not from the object. Profile fields are
         * read from the nested "profile" object. serverId comes from "referralId", profileSiteId
         * from "userId", and profileShortLink from "userURL".
         */
        fun fromJson(json: JSONObject, hasNext: Boolean, nextCursor: String): ReferralEntity {
            return try {
                // profitPercent arrives as a fraction and is scaled by 100, then truncated: 0.25
                // gives 25, and 0.129 gives 12.9, which becomes 12.
                ReferralEntity(
                        relationId = json.getLong("relationId"),
                        hasNext = hasNext,
                        nextCursor = nextCursor,
                        addedAt = json.getLong("addedAt"),
                        expiresAt = json.getLong("expiresAt"),
                        totalCrystalsBrought = json.getInt("totalCrystalsBrought"),
                        totalRewardsBrought = json.getInt("totalRewardsBrought"),
                        profileAvatarURL = json.getJSONObject("profile").getString("avatarURL"),
                        profileSiteId = json.getJSONObject("profile").getString("userId"),
                        profileShortLink = json.getJSONObject("profile").getString("userURL"),
                        profileUserName = json.getJSONObject("profile").getString("userName"),
                        serverId = json.getLong("referralId"),
                        profitPercent = (100 * json.getDouble("profitPercent")).toInt(),
                        totalEarnedCrystals = json.getInt("totalEarnedCrystals")
                )
            } catch (e: Throwable) {
                // Any missing key or wrong type is logged together with the whole JSON and then
                // rethrown, so the caller still gets the exception.
                Log.e("mapJson():", "Не удалось спарсить JSON: " + json, e)
                throw e
            }
        }
    }

    /**
     * Compares all fourteen fields, including relationId and the paging fields hasNext and
     * nextCursor.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is ReferralEntity -> relationId == other.relationId
                && hasNext == other.hasNext
                && serverId == other.serverId
                && nextCursor == other.nextCursor
                && addedAt == other.addedAt
                && expiresAt == other.expiresAt
                && totalCrystalsBrought == other.totalCrystalsBrought
                && totalRewardsBrought == other.totalRewardsBrought
                && totalEarnedCrystals == other.totalEarnedCrystals
                && profileAvatarURL == other.profileAvatarURL
                && profileUserName == other.profileUserName
                && profileShortLink == other.profileShortLink
                && profileSiteId == other.profileSiteId
                && profitPercent == other.profitPercent
        else -> false
    }

    /**
     * Uses the same fields as equals, combined with the usual multiplier of 31. The Boolean counts
     * as 1 or 0, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = relationId.hashCode()
        result = 31 * result + (if (hasNext) 1 else 0)
        result = 31 * result + serverId.hashCode()
        result = 31 * result + nextCursor.hashCode()
        result = 31 * result + addedAt.hashCode()
        result = 31 * result + expiresAt.hashCode()
        result = 31 * result + totalCrystalsBrought
        result = 31 * result + totalRewardsBrought
        result = 31 * result + totalEarnedCrystals
        result = 31 * result + profileAvatarURL.hashCode()
        result = 31 * result + profileUserName.hashCode()
        result = 31 * result + profileShortLink.hashCode()
        result = 31 * result + profileSiteId.hashCode()
        result = 31 * result + profitPercent
        return result
    }

    /**
     * Prints every field, including the profile name and link, so logging an entity exposes them.
     */
    override fun toString(): String {
        return "AvailableReferralEntity(" +
                "relationID=$relationId, " +
                "hasNext=$hasNext, " +
                "serverId=$serverId, " +
                "nextCursor=$nextCursor, " +
                "addedAt=$addedAt, " +
                "expiresAt=$expiresAt, " +
                "totalCrystalsBrought=$totalCrystalsBrought, " +
                "totalRewardsBrought=$totalRewardsBrought, " +
                "totalEarnedCrystals=$totalEarnedCrystals, " +
                "profileAvatarURL=$profileAvatarURL, " +
                "profileUserName=$profileUserName, " +
                "profileShortLink=$profileShortLink, " +
                "profileSiteId=$profileSiteId, " +
                "profitPercent=$profitPercent" +
                ")"
    }
}
