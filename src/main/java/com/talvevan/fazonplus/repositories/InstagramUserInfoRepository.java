/*
 * Reads, saves and deletes InstagramUserInfoEntity records, looking them up and deleting them by
 * login.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

public interface InstagramUserInfoRepository {

    InstagramUserInfoEntity getUserInfo(String login);

    void saveUserInfo(InstagramUserInfoEntity entity);

    void deleteUserInfo(String login);
}
