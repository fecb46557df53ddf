/*
 * Presenter for the orders screen, keeping the view in step with OrdersPackRepository and running
 * removals through DeleteOrdersInteractor. On the first view attach it subscribes to the
 * repository stream, and an emission with no pack falls back to update(), which fetches one. Each
 * per-order method picks a delete or a cancel request from the order's completed flag and calls
 * adsManager.adSession along the way. The outcome goes back through viewState.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import com.arellomobile.mvp.InjectViewState
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.interactors.CancelFollowersOrderRequest
import com.talvevan.fazonplus.interactors.CancelLikesOrderRequest
import com.talvevan.fazonplus.interactors.CancelViewsOrderRequest
import com.talvevan.fazonplus.interactors.DeleteAllCompleteOrdersRequest
import com.talvevan.fazonplus.interactors.DeleteFollowOrderRequest
import com.talvevan.fazonplus.interactors.DeleteLikesOrderRequest
import com.talvevan.fazonplus.interactors.DeleteOrdersInteractor
import com.talvevan.fazonplus.interactors.DeleteViewsOrderRequest
import com.talvevan.fazonplus.model.orders.FollowOrder
import com.talvevan.fazonplus.model.orders.LikesOrder
import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.utils.rx.emptyErrorConsumer

@InjectViewState
class MvpOrdersPresenter constructor(
    private val ordersRepository: OrdersPackRepository,
    private val dropOrderInteractor: DeleteOrdersInteractor,
    private val adsManager: AdsManager
) : MvpRxPresenter<MvpOrdersView>() {

    /**
     * Moxy calls this once per presenter rather than on every reattach, so the repository
     * subscription is set up only one time.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A present pack goes straight to setOrders. An empty one triggers update(), so a stream
        // with no pack still leads to a fetch.
        subscribeObservable(ordersRepository.observeWithStart(this)) { packOptional ->
            packOptional.map(viewState::setOrders)
            packOptional.ifEmpty(::update)
        }
    }

    fun update() {

        // doOnSubscribe marks the refresh as started, and doFinally ends it on success, error or
        // disposal. emptyErrorConsumer swallows errors, so on failure the view only gets
        // onFinishUpdateOrders.
        subscribeSingleWithError(
            ordersRepository.fetchOrdersPack(this)
                .doOnSubscribe { viewState.updateOrdersStatus() }
                .doFinally(viewState::onFinishUpdateOrders),
            viewState::setOrders, emptyErrorConsumer
        )
    }

    fun deleteOrCancelLikesOrder(order: LikesOrder) {
        // Completed orders are deleted and unfinished ones are cancelled. In both cases the view
        // gets delete on success and rollbackOrder on failure.
        if (order.completed) {

            // doOnSuccess runs adSession before the downstream success callback, so it fires ahead
            // of viewState.delete and never on error.
            subscribeSingleWithError(
                dropOrderInteractor.execute(DeleteLikesOrderRequest(order))
                    .doOnSuccess(adsManager.adSession),
                {
                    viewState.delete(order)
                }, {
                    viewState.rollbackOrder(order)
                })
        } else {
            subscribeSingleWithError(
                dropOrderInteractor.execute(CancelLikesOrderRequest(order))
                    .doOnSuccess(adsManager.adSession),
                {
                    viewState.delete(order)
                }, {
                    viewState.rollbackOrder(order)
                })
        }
    }

    fun deleteOrCancelFollowOrder(order: FollowOrder) {
        // This is the same split as for likes orders: DeleteFollowOrderRequest when completed,
        // CancelFollowersOrderRequest otherwise.
        if (order.completed) {

            subscribeSingleWithError(
                dropOrderInteractor.execute(DeleteFollowOrderRequest(order))
                    .doOnSuccess(adsManager.adSession),
                {
                    viewState.delete(order)
                }, {
                    viewState.rollbackOrder(order)
                })
        } else {
            subscribeSingleWithError(
                dropOrderInteractor.execute(CancelFollowersOrderRequest(order))
                    .doOnSuccess(adsManager.adSession),
                {
                    viewState.delete(order)
                }, {
                    viewState.rollbackOrder(order)
                })
        }
    }

    /**
     * Both counts are passed into the request unchanged. The view's start and done callbacks
     * bracket the call, and only success reaches onDeletedAllCompleteOrders, because errors are
     * ignored.
     */
    fun deleteAllCompleteOrders(likeOrdersCount: Int, followOrdersCount: Int) {
        subscribeSingleWithError(
            dropOrderInteractor.execute(
                DeleteAllCompleteOrdersRequest(
                    likeOrdersCount,
                    followOrdersCount
                )
            )
                .doOnSubscribe { viewState.deleteAllCompleteOrders() }
                .doFinally { -> viewState.deleteAllCompleteOrdersDone() }
                .doOnSuccess(adsManager.adSession),
            { viewState.onDeletedAllCompleteOrders() }, emptyErrorConsumer
        )
    }

    /**
     * Same delete-or-cancel split as for likes orders, chained with doOnSubscribe() rather than doOnSuccess().
     */
    fun deleteOrCancelViewsOrder(order: ViewsOrder) {
        // Because adSession is hooked to subscription, it runs as soon as the request starts,
        // before the result is known, so it also runs when the request later fails.
        if (order.completed) {

            subscribeSingleWithError(
                dropOrderInteractor.execute(DeleteViewsOrderRequest(order))
                    .doOnSubscribe(adsManager.adSession),
                {
                    viewState.delete(order)
                }, {
                    viewState.rollbackOrder(order)
                })
        } else {
            subscribeSingleWithError(
                dropOrderInteractor.execute(CancelViewsOrderRequest(order))
                    .doOnSubscribe(adsManager.adSession),
                {
                    viewState.delete(order)
                }, {
                    viewState.rollbackOrder(order)
                })
        }
    }
}
