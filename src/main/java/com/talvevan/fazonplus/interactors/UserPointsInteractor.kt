package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository
import io.reactivex.k

class UserPointsInteractor(
    private val userPointsRepository: UserPointsRepository
) : UserPointsProvider {
    override fun execute(): k<UserPoints> {
        // it.value!! throws NullPointerException for any emitted item whose value is null.
        return userPointsRepository.observeWithStart().b { it.value!! }
    }
}
