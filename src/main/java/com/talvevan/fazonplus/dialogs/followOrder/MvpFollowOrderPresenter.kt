/*
 * Drives a dialog that orders followers for an account identified by a short link and pays for
 * them in crystals. The constructor reads rates, limits and the crystal balance once. It builds an
 * AmountSelector whose callbacks push amount, price, VAT and button states to the view. It then
 * either closes the dialog with a "not enough crystals" snackbar or starts the selector, and it
 * always loads the account's user info. The view's input methods route changes through the
 * selector, which owns the chosen amount, and create() sends that amount as the order.
 */
package com.talvevan.fazonplus.dialogs.followOrder

import android.view.View
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.torbelia.rxbus.RxBus
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.main.fragments.tabs.TabsFragmentNames
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.dialogs.orders.AmountSelector
import com.talvevan.fazonplus.dialogs.orders.amount
import com.talvevan.fazonplus.events.messages.UserMessageEvent
import com.talvevan.fazonplus.interactors.ActionInteractor
import com.talvevan.fazonplus.interactors.CreateFollowersOrderRequest
import com.talvevan.fazonplus.interactors.GetInstagramUserInfoRequest
import com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import unnamed.CoroutinesPoolsProvider
import unnamed.NavigationEvent
import unnamed.RouterClickListener
import kotlin.math.min

class MvpFollowOrderPresenter(
        accountInfo: AccountInfo,
        userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
        userPointsRepository: UserPointsRepository,
        serverPropertiesRepository: ServerPropertiesRepository,
        router: AppNavigator,
        private val rxBus: RxBus,

        private val shortLink: String,
        private val showActionButton: Boolean,
        private val createFollowOrderInteractor: ActionInteractor,
        private val resourcesManager: ResourceProvider,
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        private val adsManager: AdsManager,

        getInstagramUserDataInteractor: InstagramUserInfoInteractor
): MvpRxPresenter<MvpFollowOrderView>() {

    companion object

    /**
     * True when the requested short link differs from the signed-in account's own. It selects the
     * other-account exchange rate and turns VAT on. It is set once in init.
     */
    private val isOtherAccount: Boolean

    /**
     * Anonymous AmountSelector built in init. It holds the chosen amount and reports every amount,
     * price and range change back to the view.
     */
    private val followOrderDialog: AmountSelector

    init {
        if (shortLink == accountInfo.shortLink) {
            isOtherAccount = false
            viewState.setVATEnabled(false)

        } else {
            isOtherAccount = true
            viewState.setVATEnabled(true)
        }

        // All limits and rates are snapshots of the repositories' current values. A balance or
        // property change after this point does not reach an open dialog.
        val serverProperties = serverPropertiesRepository.valueNow
        val privileges = userAccessLevelPropertiesRepository.valueNow
        val exchangeProperties = privileges.accessLevelProperties
        // Ratio of the other-account rate to the own-account rate, computed even for the own
        // account. For example, rates 6 and 3 give 2.0, so a price of 300 shows a VAT of 600.
        val vatRate = exchangeProperties.followForOtherExchangeRate.toFloat() / exchangeProperties.followExchangeRate.toFloat()
        val exchangeRate = if (isOtherAccount) exchangeProperties.followForOtherExchangeRate
        else exchangeProperties.followExchangeRate
        val crystals = userPointsRepository.valueNow.crystals
        val minValue = serverProperties.followers_order_min_value
        // The upper bound is the smaller of the server cap and how many followers the crystals can
        // pay for. With 1000 crystals at rate 3, that is 333 when the server cap is higher.
        val maxValue = min(serverProperties.followers_order_max_value, crystals / exchangeRate)
        followOrderDialog = object : AmountSelector(
                minValue,
                maxValue,
                exchangeRate,
                tag = "MvpFollowOrderPresenter",
                preferencesName = "follow_order_dialog_fragment"
        ) {
            override fun showAmount(amount: Int) {
                viewState.setAmount(amount)
            }

            override fun setIncreaseEnabled(enabled: Boolean) {
                viewState.setIncrementButtonEnabled(enabled)
            }

            override fun setDecreaseEnabled(enabled: Boolean) {
                viewState.setDecrementButtonEnabled(enabled)
            }

            override fun setInRange(inRange: Boolean) {
                viewState.setCreateOrderButtonEnabled(inRange)
            }

            override fun showPrice(price: Int) {
                viewState.setPrice(price)
                // toInt() drops the fraction. A price of 101 at a ratio of 1.5 gives 151.5, which
                // shows as a VAT of 151.
                viewState.setVAT((price * vatRate).toInt())
            }
        }

        viewState.setMinAmount(minValue)
        viewState.setMaxAmount(maxValue)
        // The view asks the selector, amount by amount, whether its plus and minus buttons may
        // act. The view's buttons and the presenter's own steps therefore follow the same limits.
        viewState.setIncrementableProvider { amount -> followOrderDialog.canIncrease(amount) }
        viewState.setDecrementableProvider { amount -> followOrderDialog.canDecrease(amount) }

        // This branch runs when even the minimum order costs more than the balance. For example, a
        // minimum of 50 at rate 3 needs 150 crystals, so a balance of 100 closes the dialog and
        // shows a snackbar with a "get crystals" action. The selector is then never started.
        if (minValue * exchangeRate > crystals) {
            if (RMLogManager.isStarted()) {
                FileLogger.error("MvpFollowOrderPresenter", "minAmount[$minValue] * coefficient[$exchangeRate] > crystals[$crystals]!")
            }
            val action = UserMessageEvent.Action(actionText = resourcesManager.getString(R.string.snackbar_action_get_crystals), action = RouterClickListener(router))
            rxBus.post(UserMessageEvent(message = resourcesManager.getString(R.string.msg_not_enough_crystals), type = UserMessageEvent.MessageType.SNACKBAR, action = action))
            viewState.close()
        } else
            followOrderDialog.start()

        // User info loads whichever branch ran above. The loading indicator is hidden in doFinally
        // on both success and error, and an error closes the dialog.
        viewState.showLoading()
        val getInstagramUserData = getInstagramUserDataInteractor
                .execute(GetInstagramUserInfoRequest(shortLink, true))
                .doFinally { viewState.hideLoading() }
        subscribeSingleWithError(
                getInstagramUserData,
                viewState::setInstagramUserData,
                { viewState.close() }
        )

    }

    /**
     * The dialog's action button sends the order.
     */
    fun lazyRegistry() = create()

    /**
     * Locks the dialog and shows progress for 400, matching the 400 ms delay below, before
     * submitting. The amount is read after that delay, so a change made during it is the one
     * ordered. The dialog closes in doFinally whether the request succeeds or fails. Only success
     * releases the ads manager and posts the "created" snackbar.
     */
    fun create() {
        viewState.setCancelable(false)
        viewState.setOrderProgress(400)
        launch(coroutinesPoolsProvider.defaultDispatcher + job) {
            delay(400)
            val completable = createFollowOrderInteractor
                    .execute(CreateFollowersOrderRequest(shortLink, followOrderDialog.amount))
                    .doFinally { viewState.close() }
            subscribeCompletable(
                    completable,
                    {
                        adsManager.release()

                        // Only when showActionButton is true does the snackbar carry an action,
                        // and that action opens the orders tab.
                        if (showActionButton) {
                            val action = UserMessageEvent.Action(actionText = resourcesManager.getString(R.string.dlg_follow_order_snackbar_action), action = OpenMainTabClickListener(rxBus))
                            rxBus.post(UserMessageEvent(resourcesManager.getString(R.string.dlg_follow_order_snackbar_text_created), UserMessageEvent.MessageType.SNACKBAR, action))
                        } else
                            rxBus.post(UserMessageEvent(resourcesManager.getString(R.string.dlg_follow_order_snackbar_text_created), UserMessageEvent.MessageType.SNACKBAR))
                    }
            )
        }
    }

    /**
     * Writes the amount straight into the selector, which applies its own range handling and view
     * updates.
     */
    fun setAmount(amount: Int) {
        followOrderDialog.amount = amount
    }

    fun increment() {
        addAmount(1)
    }

    fun decrement() {
        subtractAmount(1)
    }

    /**
     * Steps of any size go through the selector, which decides whether the change is allowed.
     * increment and decrement are the one-step cases.
     */
    fun addAmount(amount: Int) {
        followOrderDialog.increase(amount)
    }

    fun subtractAmount(amount: Int) {
        followOrderDialog.decrease(amount)
    }

    /**
     * Snackbar action that reaches the orders tab by posting a NavigationEvent on the bus rather
     * than holding a navigator.
     */
    private class OpenMainTabClickListener(private val rxBus: RxBus) : View.OnClickListener {
        override fun onClick(v: View) {
            rxBus.post(NavigationEvent(TabsFragmentNames.ordersFragmentName))
        }
    }

}
