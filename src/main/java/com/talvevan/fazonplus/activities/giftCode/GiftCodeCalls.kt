package com.talvevan.fazonplus.activities.giftCode

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository
import unnamed.AccountComponent

// The gift-code screen's names for the account's points.

internal fun AccountComponent.userPointsInteractor(): UserPointsRepository = userPointsRepository()

internal fun UserPointsRepository.userPoints(): LiveData<UserPoints> = asLiveData()
