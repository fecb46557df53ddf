package com.talvevan.fazonplus.activities.extraTasks

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository
import unnamed.AccountComponent

/*
 * The names the extra tasks screen calls, over the members that do the work.
 */

/** Whether an account is signed in (UserBaseActivity finishes the screen otherwise) */
internal fun UserBaseActivity.hasActiveUser() = ComponentsManagerImpl.getSecureStorage() != null

internal fun AccountComponent.pointsManager(): UserPointsRepository = userPointsRepository()

internal fun UserPointsRepository.points(): LiveData<UserPoints> = asLiveData()

internal fun AppComponent.activityRouter() = getActivityRouter()
