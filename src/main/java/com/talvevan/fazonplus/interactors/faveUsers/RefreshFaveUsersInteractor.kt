/*
 * Refetches the profile of every stored favourite and writes back its id, avatar, short link and
 * name, keeping the original addedTime. The work is launched on CoroutineUtils.ioPool and not
 * awaited, so the caller gets no result or error.
 */
package com.talvevan.fazonplus.interactors.faveUsers

import android.annotation.SuppressLint
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.user.InstagramUserData
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.CoroutineUtils
import kotlinx.coroutines.experimental.launch

class RefreshFaveUsersInteractor(
    private val api: Api,
    private val faveUsersRepository: FaveUsersRepository) {

    @SuppressLint("LongLogTag")
    fun refreshFaveUsers() {
        launch(CoroutineUtils.ioPool) {
            // The try wraps the whole loop, so the first failing user, whether from a non-ok
            // result or a thrown error, stops the remaining refreshes; earlier updates stay
            // written.
            try {
                faveUsersRepository.getFaveUsers().forEach { faveUser ->
                    val result = api.getUserData(faveUser.shortLink)

                    if (!result.isOk())
                        throw OtherJsMethodResultException(result)

                    val accountInfo = InstagramUserData.of(result.data)

                    // Carrying over the stored addedTime keeps each user's place in the sorted
                    // lists.
                    faveUsersRepository.updateFaveUser(FaveUserEntity(
                        siteId = accountInfo.core.id,
                        avatarURL = accountInfo.core.avatarURL,
                        shortLink = accountInfo.core.shortLink,
                        name = accountInfo.core.name,
                        addedTime = faveUser.addedTime))
                }
            } catch (e: Throwable) /* ignore in background */ { }
        }
    }

    companion object
}
