package com.talvevan.fazonplus.activities.products

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import unnamed.AccountComponent

/**
 * The signed-in account's component, the points and the bundle state under the names the shop
 * screen reads them by.
 */
val UserBaseActivity.accountStateComponent: AccountComponent get() = swapAccountStateFirst()

fun UserPointsRepository.userPoints(): LiveData<UserPoints> = asLiveData()

fun AccountsBundleRepository.userState(): AccountsBundleState? = value
