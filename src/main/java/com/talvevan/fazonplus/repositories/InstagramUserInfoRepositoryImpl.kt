/*
 * Passes user-info lookups, inserts and deletes keyed by short link straight to the DAO, with no
 * caching or checks; getUserInfo returns whatever nullable entity the DAO yields.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity

class InstagramUserInfoRepositoryImpl(private val dao: InstagramUserInfoDao) : InstagramUserInfoRepository{
    override fun deleteUserInfo(shortLink: String) = dao.deleteByShortLink(shortLink)
    override fun getUserInfo(shortLink: String): InstagramUserInfoEntity? = dao.findByShortLink(shortLink)
    override fun saveUserInfo(info: InstagramUserInfoEntity) = dao.insert(info)
}
