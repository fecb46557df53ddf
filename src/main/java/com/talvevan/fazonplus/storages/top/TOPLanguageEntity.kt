/*
 * Room table of language keys per account; the composite key allows several languages per account
 * but each pair only once.
 */
package com.talvevan.fazonplus.storages.top

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

@Entity(tableName = "top_languages", primaryKeys = arrayOf("instagram_id", "language_key"))
data class TOPLanguageEntity(@ColumnInfo(name = "instagram_id") val instagramID: String,
                             @ColumnInfo(name = "language_key") val languageKey: String)
