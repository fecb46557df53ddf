/*
 * Contract for keeping FaveUserEntity records, observable as Flowable lists in full or for a given
 * login, with add, update, and delete by entity or by login.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.FaveUserEntity;

import java.util.List;

public interface FaveUsersRepository {

    io.reactivex.Flowable<List<FaveUserEntity>> observeFaveUsers();

    void addFaveUser(FaveUserEntity entity);

    void removeFaveUser(String login);

    io.reactivex.Flowable<List<FaveUserEntity>> observeFaveUsersOf(String login);

    List<FaveUserEntity> getFaveUsers();

    void deleteFaveUser(FaveUserEntity user);

    void updateFaveUser(FaveUserEntity user);
}
