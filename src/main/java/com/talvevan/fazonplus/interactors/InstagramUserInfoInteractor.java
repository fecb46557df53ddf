/*
 * Contract mapping a GetInstagramUserInfoRequest to a Single that emits an
 * InstagramUserInfoEntity.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

public interface InstagramUserInfoInteractor {

    io.reactivex.Single<InstagramUserInfoEntity> execute(GetInstagramUserInfoRequest request);
}
