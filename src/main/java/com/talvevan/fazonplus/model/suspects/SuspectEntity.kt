/*
 * Maps one row of the "suspects" table for Room, and keeps every table and column name as a
 * compile-time constant in the nested companion objects. Because annotation arguments must be
 * constants, each @ColumnInfo here and any query elsewhere can use these same strings. All fields
 * are non-null, so every column must hold a value when a row is read back.
 */
package com.talvevan.fazonplus.model.suspects

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.talvevan.fazonplus.model.suspects.SuspectEntity.Companion.table
import com.talvevan.fazonplus.model.suspects.SuspectEntity.Companion.table.column

/**
 * The imports of table and column at the top let the annotations use the short constant names.
 */
@Entity(tableName = table.NAME)
data class SuspectEntity(

    @PrimaryKey
    @ColumnInfo(name = column.RELATION_ID)
    val relationId: Long,

    @ColumnInfo(name = column.SERVER_ID)
    val serverId: Long,

    @ColumnInfo(name = column.PROFILE_AVATAR_URL)
    val profileAvatarURL: String,
    @ColumnInfo(name = column.PROFILE_SHORT_LINK)
    val profileShortLink: String,

    @ColumnInfo(name = column.PROFILE_NAME)
    val profileName: String,

    @ColumnInfo(name = column.FOLLOWED_AT)
    val followedAt: Long,

    @ColumnInfo(name = column.DETECTED)
    val detected: Boolean,

    @ColumnInfo(name = column.PUNISHED)
    val punished: Boolean,

    @ColumnInfo(name = column.CAN_BE_VERIFIED_AFTER)
    val canBeVerifiedAfter: Long,

    @ColumnInfo(name = column.KARMA_PENALTY)
    val karmaPenalty: Int,

    @ColumnInfo(name = column.NEXT_CURSOR)
    val nextCursor: String,

    @ColumnInfo(name = column.HASH)
    val hash: String,

    @ColumnInfo(name = column.BROKEN)
    val broken: Boolean,

    @ColumnInfo(name = column.PROFILE_ID)
    val profileId: String,

    @ColumnInfo(name = column.PUNISHED_AT)
    val punishedAt: Long

) {

    @Suppress("PropertyName")
    companion object {

        /**
         * The suppression only silences IDE naming and spelling warnings for the lowercase object
         * names. It does not affect the schema.
         */
        @Suppress("PropertyName", "SpellCheckingInspection")
        object table {
            const val NAME = "suspects"

            /**
             * Changing any of these strings changes the schema, which then needs a version bump in
             * SuspectsDatabase. There, fallbackToDestructiveMigration drops the existing rows
             * instead of migrating them.
             */
            object column {
                const val RELATION_ID = "_id"
                const val SERVER_ID = "server_id"
                const val PROFILE_AVATAR_URL = "profile_avatar_url"
                const val PROFILE_SHORT_LINK = "profile_short_link"
                const val PROFILE_NAME = "profile_name"
                const val FOLLOWED_AT = "followed_at"

                const val DETECTED = "detected"
                const val PUNISHED = "punished"
                const val CAN_BE_VERIFIED_AFTER = "can_be_verified_after"
                const val KARMA_PENALTY = "karma_penalty"
                const val NEXT_CURSOR = "next_cursor"

                const val HASH = "hash"
                const val BROKEN = "broken"
                const val PROFILE_ID = "profile_id"
                const val PUNISHED_AT = "punished_at"
            }
        }
    }
}
