/*
 * Builds MvpAvailableReferralsPresenter instances from the three dependencies the factory holds,
 * so every presenter it creates gets the same interactor, repository and dialog navigator.
 */
package com.talvevan.fazonplus.fragments.referrals

import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogNavigator
import com.talvevan.fazonplus.interactors.ReferralsListInteractor
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.repositories.UserPointsRepository

class ReferralsPresenterFactory(private val availableReferralsPaginator: ReferralsListInteractor,
                                private val userPointsRepository: UserPointsRepository,
                                private val instagramUserDialogHelper: InstagramUserDialogNavigator) {
    /**
     * Each call returns a new presenter built around the same three shared instances.
     */
    fun createPresenter(parentRouter: AppNavigator): MvpAvailableReferralsPresenter {
        return MvpAvailableReferralsPresenter(availableReferralsPaginator, userPointsRepository, instagramUserDialogHelper)
    }
}
