/*
 * Assembles the referral screen's view model from repositories, the reward interactor, the message
 * bus, ads and schedulers, all supplied by the caller.
 */
package unnamed

import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.interactors.RewardSource
import com.talvevan.fazonplus.repositories.IdentifierSource
import com.talvevan.fazonplus.repositories.InviterStatsRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

/**
 * Holds no state.
 */
class ReferralSystemModule {

    /**
     * Every argument is passed straight through, but in a different order: inviter stats and
     * schedulers come first, and the points repository comes before the access-level one. Each
     * call returns a new view model.
     */
    @JvmSuppressWildcards
    fun createReferralSystemViewModel(
            schedulers: RxSourceProvider,
            userMessagesManager: ExtendedUserMessagesBus,
            adsManager: AdsManager,
            consumeRewardsForReferralsInteractor: RewardSource,
            inviterStatsRepository: InviterStatsRepository,
            referralCodeRepository: IdentifierSource,
            userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
            userPointsRepository: UserPointsRepository
    ): ReferralSystemViewModel = ReferralSystemViewModel(
            inviterStatsRepository,
            schedulers,
            adsManager,
            consumeRewardsForReferralsInteractor,
            userMessagesManager,
            referralCodeRepository,
            userPointsRepository,
            userAccessLevelPropertiesRepository
    )
}
