/*
 * Groups five lateinit parts of one user's state, and reading any part before it is assigned
 * throws UninitializedPropertyAccessException.
 */
package com.talvevan.fazonplus.model.user

class UserData {

    lateinit var serverUserData: ServerUserData
    lateinit var instagramUserDataCore: InstagramUserDataCore
    lateinit var sessionData: SessionData
    lateinit var instagramCountersData: InstagramCountersData
    lateinit var instagramProfileState: InstagramProfileState

    /**
     * Prints only three of the parts, and prints instagramUserDataCore under the label
     * siteUserData.
     */
    override fun toString(): String {
        return "UserData(serverUserData=$serverUserData, siteUserData=$instagramUserDataCore, sessionData=$sessionData)"
    }
}
