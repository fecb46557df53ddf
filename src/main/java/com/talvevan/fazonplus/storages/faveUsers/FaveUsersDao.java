/*
 * Access contract for fave_users rows: insert, update and delete by entity or by id, getAll as one
 * list, and Flowable queries that emit lists. FaveUsersDaoImpl fulfils it on a RoomDatabase.
 */
package com.talvevan.fazonplus.storages.faveUsers;

import com.talvevan.fazonplus.model.FaveUserEntity;

import io.reactivex.Flowable;

import java.util.List;

public abstract class FaveUsersDao {

    public abstract void insert(FaveUserEntity user);

    public abstract void update(FaveUserEntity user);

    public abstract void delete(FaveUserEntity user);

    public abstract void deleteById(String id);

    public abstract List<FaveUserEntity> getAll();

    public abstract Flowable<List<FaveUserEntity>> observeAll();

    public abstract Flowable<List<FaveUserEntity>> observeById(String id);

}
