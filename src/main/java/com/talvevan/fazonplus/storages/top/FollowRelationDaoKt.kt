/*
 * Reports whether a follow relation row exists for the owner-target pair.
 */
package com.talvevan.fazonplus.storages.top

fun FollowRelationDao.isFollowing(ownerInstagramID: String, targetInstagramID: String): Boolean {
    val relation = findRelation(ownerInstagramID, targetInstagramID)
    return relation != null
}
