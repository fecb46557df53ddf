package com.talvevan.fazonplus.storages.top

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * Date is part of the key, so one owner-target pair can hold several rows, one per distinct date.
 */
@Entity(tableName = "follow_relation",
        primaryKeys = arrayOf("target_instagram_id", "owner_instagram_id", "date"))
data class FollowRelationEntity(@ColumnInfo(name = "target_instagram_id") val targetInstagramID: String,
                                @ColumnInfo(name = "owner_instagram_id") val ownerInstagramID: String,
                                @ColumnInfo(name = "date") val date: Long) {
    var rowId: Long? = null
}
