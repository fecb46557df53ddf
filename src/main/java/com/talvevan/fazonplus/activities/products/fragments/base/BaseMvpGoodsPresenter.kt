/*
 * Drives a billing-backed goods screen from the stream of billing states. On first attach the view
 * starts empty. Each state emitted by BillingManager.observeState() is then mapped to a single
 * view outcome: content with products, empty, or a stub with title, description and optional retry
 * button. Subclasses react through the open hooks, which default to the setGoods, showAvailable
 * and showUnavailable methods. Success and empty callbacks fire only on transitions, measured
 * against the last state that reached the status branch.
 */
package com.talvevan.fazonplus.activities.products.fragments.base

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.billing.BillingManager
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import kotlin.coroutines.experimental.CoroutineContext
import unnamed.CoroutinesPoolsProvider
import unnamed.ProductsPack
import unnamed.PurchasableProduct

/**
 * Subclasses bind the view type T and override the hooks. The shared billing manager and resource
 * provider stay visible to them.
 */
abstract class BaseMvpGoodsPresenter<T : BaseMvpGoodsView>(
    protected val billingManager: BillingManager,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    protected val resourcesManager: ResourceProvider
) : MvpRxPresenter<T>() {

    /**
     * Holds the previous state handled by the status branch, so the OK case can detect a change in
     * refresh flag or status. Null means no such state has been seen yet.
     */
    private var lastState: BillingManager.State? = null

    private var screen: ScreenStub = ScreenStub.STUB

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showEmpty()

        // The branches are tested top to bottom and the first match wins, so their order sets the
        // priority. Loaded goods beat connecting, which beats errors, which beat plain status.
        subscribeFlowableWithError(
            billingManager.observeState(), onItem = {
                when {
                    // Every emission with loaded goods pushes the products again, even if they are
                    // unchanged. Subclasses must therefore tolerate repeated setGoods calls.
                    it.isGoodsLoaded -> {
                        viewState.showContent()
                        onGoodsUpdated(it.products)
                    }
                    isConnecting(it) -> {
                        viewState.showEmpty()
                    }
                    // An error with no loaded goods and no refresh in progress shows the empty
                    // view, not an error stub.
                    !it.isGoodsLoaded && !it.isRefreshingGoods && it.hasGoodsError() -> {
                        viewState.showEmpty()
                    }
                    // Only reachable while a refresh is running, because the branch above already
                    // takes the non-refreshing error case.
                    it.hasGoodsError() -> {
                        when (it.goodsError) {
                            is BillingManager.GoodsError.ConnectionError -> {
                                viewState.showLoading()
                                viewState.setStubTitle(resourcesManager.getString(R.string.msg_purchases_connection_error_title))
                                viewState.setStubDescription(resourcesManager.getString(R.string.msg_purchases_connection_error_description))
                                viewState.setStubActionButtonText(resourcesManager.getString(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                            else -> {
                                viewState.showLoading()
                                viewState.setStubTitle(resourcesManager.getString(R.string.msg_purchases_smth_went_wrong_title))
                                viewState.setStubDescription(resourcesManager.getString(R.string.msg_purchases_smth_went_wrong_title))
                                viewState.setStubActionButtonText(resourcesManager.getString(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                        }
                    }
                    else -> {
                        // Reached only with no loaded goods and no goods error. A CONNECTING
                        // status was already caught by isConnecting above.
                        when (it.status) {
                            BillingManager.BillingStatus.CONNECTING -> {
                            }
                            BillingManager.BillingStatus.OK -> {
                                // Fires onLoadedSuccessfully on the edge into a refresh, not on
                                // every emission. Example: the last state was OK with no refresh,
                                // and the new one is OK with a refresh, so the hook fires. A
                                // second OK-with-refresh state finds lastState refreshing and OK,
                                // so it does not fire again.
                                if (it.isRefreshingGoods) {
                                    if (lastState == null || lastState?.isRefreshingGoods == false || !isOk(lastState)) {
                                        onLoadedSuccessfully()
                                    }
                                } else {
                                    // The mirror edge for leaving a refresh. It also fires when
                                    // there is no prior state, or when the previous status was not
                                    // OK, such as after SERVICE_UNAVAILABLE.
                                    if (lastState == null || lastState?.isRefreshingGoods == true || !isOk(lastState)) {
                                        onLoadedEmpty()
                                    }
                                }
                            }
                            BillingManager.BillingStatus.SERVICE_UNAVAILABLE -> {
                                viewState.showLoading()
                                viewState.setStubTitle(resourcesManager.getString(R.string.msg_purchases_pm_unavailable_title))
                                viewState.setStubDescription(resourcesManager.getString(R.string.msg_purchases_pm_unavailable_description))
                                viewState.setStubActionButtonText(resourcesManager.getString(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                            // No retry button here, unlike the other stubs, so the user gets no
                            // retry action for these statuses.
                            BillingManager.BillingStatus.FEATURE_NOT_SUPPORTED, BillingManager.BillingStatus.BILLING_UNAVAILABLE -> {
                                viewState.showLoading()
                                viewState.setStubTitle(resourcesManager.getString(R.string.msg_purchases_unavailable_title))
                                viewState.setStubDescription(resourcesManager.getString(R.string.msg_purchases_unavailable_description))
                                viewState.setStubActionButtonVisibility(false)
                            }
                            BillingManager.BillingStatus.ERROR, BillingManager.BillingStatus.OTHER -> {
                                viewState.showLoading()
                                viewState.setStubTitle(resourcesManager.getString(R.string.msg_purchases_smth_went_wrong_title))
                                viewState.setStubDescription(resourcesManager.getString(R.string.msg_purchases_smth_went_wrong_title))
                                viewState.setStubActionButtonText(resourcesManager.getString(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                            // The view is left as it is, but this state is still stored as
                            // lastState below.
                            BillingManager.BillingStatus.NONE -> {
                            }
                            else -> {
                                viewState.showLoading()
                                viewState.setStubTitle(resourcesManager.getString(R.string.msg_purchases_pm_unavailable_title))
                                viewState.setStubDescription(resourcesManager.getString(R.string.msg_purchases_pm_unavailable_description))
                                viewState.setStubActionButtonText(resourcesManager.getString(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                        }
                        // Only states handled by status are remembered
                        lastState = it
                    }
                }
            }, onError = {
            }
        )
    }

    /**
     * A null state yields false, because the safe call compares null with the enum.
     */
    private fun isConnecting(s: BillingManager.State?) = s?.status == BillingManager.BillingStatus.CONNECTING
    private fun isOk(s: BillingManager.State?) = s?.status == BillingManager.BillingStatus.OK

    /**
     * Open hooks let a subclass intercept the outcome before the default handler runs, or replace
     * the whole chain.
     */
    protected open fun onGoodsUpdated(products: ProductsPack) = setGoods(products)

    protected open fun onLoadedSuccessfully() = showAvailable()

    protected open fun onLoadedEmpty() = showUnavailable()

    /** The hooks under the names the tabs override them by. */
    protected open fun setGoods(goods: ProductsPack) {}

    protected open fun showAvailable() {}

    protected open fun showUnavailable() {}

    protected open fun getLazyRegistry() {}

    /**
     * UI and background dispatchers come from the injected provider. Subclasses can swap them, for
     * example to control threading.
     */
    protected open fun getUiContext(): CoroutineContext = coroutinesPoolsProvider.uiDispatcher

    protected open fun getBackgroundContext(): CoroutineContext = coroutinesPoolsProvider.backgroundDispatcher

    override fun onDestroy() {
        super.onDestroy()
        // Clears the remembered state, so a later first state is treated as having no predecessor.
        lastState = null
    }

    fun connect() {
        billingManager.disconnect()
    }

    /**
     * Passes the product straight to the billing manager. The result reaches this presenter only
     * through observeState.
     */
    fun purchaseGoods(goods: PurchasableProduct<*>) {
        billingManager.purchase(goods)
    }

    /**
     * Consumption is delegated in the same way. Any state change it causes comes back through the
     * subscription.
     */
    fun consumeGoods(goods: PurchasableProduct<*>) {
        billingManager.consume(goods)
    }

    companion object {

    }

    private enum class ScreenStub {
        STUB, CONTENT
    }
}
