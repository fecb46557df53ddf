/*
 * Maps the repository's user-points stream to bare UserPoints values.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository
import io.reactivex.Observable

class UserPointsInteractorImpl(
    private val userPointsRepository: UserPointsRepository
) : UserPointsInteractor {
    override fun execute(): Observable<UserPoints> {
        // A null value makes the map throw, ending the stream with an error.
        return userPointsRepository.observeWithStart(null).map { it.value!! }
    }
}
