package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository
import io.reactivex.Observable

class UserPointsInteractor(
    private val userPointsRepository: UserPointsRepository
) : UserPointsProvider {
    override fun execute(): Observable<UserPoints> {
        // it.value!! throws NullPointerException for any emitted item whose value is null.
        return userPointsRepository.observeWithStart().map { it.value!! }
    }
}
