/*
 * Adds users to the favourites repository, either by fetching a profile through the api by its
 * short link or by copying an already loaded user info entity. Every repository write runs on the
 * io dispatcher from coroutinesPools. addFaveUser builds the entity and hands it to saveFaveUser,
 * which does the dispatcher switch.
 */
package com.talvevan.fazonplus.interactors.faveUsers

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.user.InstagramUserData
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import kotlinx.coroutines.experimental.withContext
import unnamed.CoroutinesPoolsProvider

class AddFaveUserInteractor(
    private val api: Api,
    private val faveUsersRepository: FaveUsersRepository,
    private val errorsHandler: ErrorsHandler,
    private val coroutinesPools: CoroutinesPoolsProvider) {

    suspend fun loadFaveUser(shortLink: String) {
        withContext(coroutinesPools.ioDispatcher) {
            errorsHandler.runCatching {
                val result = api.getUserData(shortLink)
                // A non-ok result is thrown here, so the block stops before anything is written to
                // the repository.
                if (!result.isOk())
                    throw OtherJsMethodResultException(result)

                val accountInfo = InstagramUserData.of(result.data)
                // addedTime is the wall-clock millisecond time of this call, and the favourites
                // lists are later sorted ascending by it.
                faveUsersRepository.addFaveUser(FaveUserEntity(
                    siteId = accountInfo.core.id,
                    avatarURL = accountInfo.core.avatarURL,
                    shortLink = accountInfo.core.shortLink,
                    name = accountInfo.core.name,
                    addedTime = System.currentTimeMillis()))
            }
        }
    }

    /**
     * Makes no network call: the fields come straight from the given entity, and routing through
     * saveFaveUser keeps the write on the io dispatcher.
     */
    suspend fun addFaveUser(userInfo: InstagramUserInfoEntity) {
        saveFaveUser(FaveUserEntity(
            siteId = userInfo.id,
            avatarURL = userInfo.avatarURL,
            shortLink = userInfo.shortLink,
            name = userInfo.name,
            addedTime = System.currentTimeMillis()))
    }

    suspend fun saveFaveUser(user: FaveUserEntity) {
        withContext(coroutinesPools.ioDispatcher) {
            faveUsersRepository.addFaveUser(user)
        }
    }
}
