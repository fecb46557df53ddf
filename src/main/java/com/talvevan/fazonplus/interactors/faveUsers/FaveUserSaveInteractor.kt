/*
 * Runs a repository call for a favourite user on a coroutine in CoroutineUtils.ioPool, so saveUser
 * returns without waiting.
 */
package com.talvevan.fazonplus.interactors.faveUsers

import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.utils.CoroutineUtils
import kotlinx.coroutines.experimental.launch

class FaveUserSaveInteractor(private val faveUsersRepository: FaveUsersRepository) {

    fun saveUser(user: FaveUserEntity) {
        // The Job is discarded, so nothing awaits or cancels it.
        launch(CoroutineUtils.ioPool) {
            faveUsersRepository.deleteFaveUser(user)
        }
    }

}
