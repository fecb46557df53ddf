package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.storages.referrals.ReferralsDao
import org.json.JSONArray
import org.json.JSONObject
import unnamed.mapJsonArray

/**
 * The cursor of the stored referrals (the DAO's tableName query).
 */
internal fun ReferralsDao.getTableName(): String? = tableName

internal fun <T> mapJsonArray(array: JSONArray, block: (JSONObject) -> T): List<T> = array.mapJsonArray(block)
