/*
 * Builds MvpFollowOrderPresenter instances for the follow-order dialog. It keeps a Provider for
 * each shared dependency and calls get() on every one inside createPresenter. Each presenter
 * therefore receives whatever the providers return at that call, not values captured when the
 * factory was built. Only the short link and the showActionButton flag vary per call. The
 * presenter reads repository values and starts loading user info in its constructor, so calling
 * createPresenter already starts that work.
 */
package com.talvevan.fazonplus.dialogs.followOrder

import com.torbelia.rxbus.RxBus
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.interactors.ActionInteractor
import com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import unnamed.CoroutinesPoolsProvider
import unnamed.Provider

class MvpFollowOrderPresenterFactory constructor(
        private val createFollowOrderInteractorProvider: Provider<ActionInteractor>,
        private val userAccessLevelPropertiesRepositoryProvider: Provider<UserAccessLevelPropertiesRepository>,
        private val userPointsRepositoryProvider: Provider<UserPointsRepository>,
        private val serverPropertiesRepositoryProvider: Provider<ServerPropertiesRepository>,
        private val accountInfoProvider: Provider<AccountInfo>,
        private val routerProvider: Provider<AppNavigator>,
        private val resourcesManagerProvider: Provider<ResourceProvider>,
        private val rxBusProvider: Provider<RxBus>,
        private val coroutinesPoolsProviderProvider: Provider<CoroutinesPoolsProvider>,
        private val getInstagramUserDataInteractorProvider: Provider<InstagramUserInfoInteractor>,
        private val adsManagerProvider: Provider<AdsManager>
) {

    /**
     * shortLink names the account the followers are ordered for. Compared with the signed-in
     * account's link, it decides whether the other-account rate and VAT apply. showActionButton
     * decides whether the success snackbar gets an action that opens the orders tab. Arguments are
     * passed by name, so their order here need not match the constructor's.
     */
    fun createPresenter(shortLink: String, showActionButton: Boolean): MvpFollowOrderPresenter {
        return MvpFollowOrderPresenter(
                createFollowOrderInteractor = createFollowOrderInteractorProvider.get(),
                userAccessLevelPropertiesRepository = userAccessLevelPropertiesRepositoryProvider.get(),
                userPointsRepository = userPointsRepositoryProvider.get(),
                serverPropertiesRepository = serverPropertiesRepositoryProvider.get(),
                accountInfo = accountInfoProvider.get(),
                router = routerProvider.get(),
                resourcesManager = resourcesManagerProvider.get(),
                rxBus = rxBusProvider.get(),
                shortLink = shortLink,
                showActionButton = showActionButton,
                adsManager = adsManagerProvider.get(),
                coroutinesPoolsProvider = coroutinesPoolsProviderProvider.get(),
                getInstagramUserDataInteractor = getInstagramUserDataInteractorProvider.get()
        )
    }

}
