/*
 * Forwards every fave-user operation straight to FaveUsersDao without caching or transforming
 * data. Reads come either as a one-off list or as Flowables backed by the DAO.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDao
import io.reactivex.Flowable

class FaveUsersRepositoryImpl(
    private val dao: FaveUsersDao
) : FaveUsersRepository {

    override fun addFaveUser(entity: FaveUserEntity) = dao.insert(entity)
    override fun deleteFaveUser(entity: FaveUserEntity) = dao.delete(entity)
    override fun updateFaveUser(entity: FaveUserEntity) = dao.update(entity)
    /**
     * Removes by Instagram ID, unlike deleteFaveUser, which passes a whole entity.
     */
    override fun removeFaveUser(instagramID: String) = dao.deleteById(instagramID)
    override fun getFaveUsers(): List<FaveUserEntity> = dao.getAll()
    override fun observeFaveUsers(): Flowable<List<FaveUserEntity>> = dao.observeAll()
    /**
     * Filters the observed list by the given Instagram ID at the DAO level.
     */
    override fun observeFaveUsersOf(instagramID: String): Flowable<List<FaveUserEntity>> =
        dao.observeById(instagramID)
}
