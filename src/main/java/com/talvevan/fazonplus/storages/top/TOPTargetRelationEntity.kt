/*
 * Room table of owner-to-target pairs; keyed by owner alone, so each owner keeps at most one
 * target, while the index speeds lookups by target.
 */
package com.talvevan.fazonplus.storages.top

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index

@Entity(tableName = "top_targets",
        primaryKeys = arrayOf("owner_instagram_id"),
        indices = [Index("target_instagram_id", "owner_instagram_id")])
data class TOPTargetRelationEntity(@ColumnInfo(name = "owner_instagram_id") val ownerInstagramID: String,
                                   @ColumnInfo(name = "target_instagram_id") val targetInstagramID: String)
