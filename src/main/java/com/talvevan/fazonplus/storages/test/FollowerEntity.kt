/*
 * Room row of the availableFollowers table, with mutable fields and a relationId that Room
 * generates. equals, hashCode and toString each cover all eleven fields.
 */
package com.talvevan.fazonplus.storages.test

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "availableFollowers")
class FollowerEntity {
    /**
     * Left at 0, it is treated as unset by Room's autoGenerate, which assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var relationId: Long = 0
    var hash: String? = null
    var serverId: Long = 0
    var addedTime: Long = 0
    var endCursor: String? = null
    var name: String? = null
    var shortLink: String? = null
    var avatarUrl: String? = null
    var canBeVerifiedAfter: Long = 0
    var isPunished: Boolean = false
    var karmaPenalty: Int = 0

    /**
     * relationId is compared too, so the same follower before and after insert (0 versus an
     * assigned id) is not equal.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is FollowerEntity -> relationId == other.relationId
                && serverId == other.serverId
                && hash == other.hash
                && avatarUrl == other.avatarUrl
                && shortLink == other.shortLink
                && name == other.name
                && addedTime == other.addedTime
                && canBeVerifiedAfter == other.canBeVerifiedAfter
                && isPunished == other.isPunished
                && endCursor == other.endCursor
                && karmaPenalty == other.karmaPenalty
        else -> false
    }

    /**
     * Null strings count as 0. Every field is a var, so changing one after the object is placed in
     * a hash-based collection makes it impossible to find there.
     */
    override fun hashCode(): Int {
        var result = serverId.hashCode()
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (shortLink?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + addedTime.hashCode()
        result = 31 * result + canBeVerifiedAfter.hashCode()
        result = 31 * result + (if (isPunished) 1 else 0)
        result = 31 * result + (endCursor?.hashCode() ?: 0)
        result = 31 * result + karmaPenalty
        result = 31 * result + relationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "FollowerEntity(serverId=$serverId, hash=$hash, avatarURL=$avatarUrl, shortLink=$shortLink, " +
                "name=$name, addedTime=$addedTime, canBeVerifiedAfter=$canBeVerifiedAfter, punished=$isPunished, " +
                "endCursor=$endCursor, karmaPenalty=$karmaPenalty, relationId=$relationId)"
    }

    companion object Factory {

    }
}
