/*
 * Holds one user's ranked entry with time left, followers gained, crystal reward and region or
 * friend flags, compared by value on all fields.
 */
package com.talvevan.fazonplus.model.top

data class TOPUser(val userName: String, val shortLink: String, val avatarURL: String, val languageKey: String,
                   val hash: String, val instagramID: String, val millisRemains: Long,
                   val gotFollowers: Int, val crystalsReward: Int, val rank: Long,
                   val friend: Boolean, val fromMyRegion: Boolean) {

    /**
     * Ordinals follow declaration order, from ALLOWED at 0 to YOUR_FRIEND at 4.
     */
    enum class FollowStatus(){
        ALLOWED,
        SUBSCRIBED,
        SUBSCRIBING,
        YOU,
        YOUR_FRIEND
    }

}
