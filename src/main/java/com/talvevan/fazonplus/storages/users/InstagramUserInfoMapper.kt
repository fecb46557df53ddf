/*
 * Converts the user data model into a cached user row, flattening its nested core, counters and
 * profile state into one flat entity.
 */
package com.talvevan.fazonplus.storages.users

import com.talvevan.fazonplus.model.user.InstagramUserData

object InstagramUserInfoMapper {

    /**
     * Inside with, bare names resolve against data.core; counts come from countersData and flags
     * from profileState, each copied one to one.
     */
    fun toEntity(data: InstagramUserData): InstagramUserInfoEntity = with(data.core) {
        InstagramUserInfoEntity(
                id = id,
                name = name,
                shortLink = shortLink,
                avatarURL = avatarURL,
                followersCount = countersData.followers,
                followingCount = countersData.following,
                postsCount = countersData.posts,
                isPrivate = profileState.isPrivate,
                hasRequestedViewer = profileState.hasRequestedViewer,
                isFollowedByViewer = profileState.isFollowedByViewer,
                followsViewer = profileState.followsViewer,
                hasBlockedViewer = profileState.hasBlockedViewer,
                isVerified = profileState.isVerified,
                blockedByViewer = profileState.blockedByViewer)
    }
}
