/*
 * Contract for saving, finding and deleting stored user records looked up by short link.
 */
package com.talvevan.fazonplus.storages.users;

public interface InstagramUserInfoDao {
    void insert(InstagramUserInfoEntity instagramUserInfoEntity);

    InstagramUserInfoEntity findByShortLink(String shortLink);

    void deleteAll();

    void deleteByShortLink(String shortLink);
}
