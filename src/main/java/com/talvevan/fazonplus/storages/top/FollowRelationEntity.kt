package com.talvevan.fazonplus.storages.top

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * Keyed by the row id, so one owner-target pair can hold several rows, one per date.
 */
@Entity(tableName = "follow_relations",
        primaryKeys = arrayOf("id"))
data class FollowRelationEntity(@ColumnInfo(name = "target_instagram_id") val targetInstagramID: String,
                                @ColumnInfo(name = "owner_instagram_id") val ownerInstagramID: String,
                                @ColumnInfo(name = "date") val date: Long) {
    @ColumnInfo(name = "id")
    var rowId: Long? = null
}
