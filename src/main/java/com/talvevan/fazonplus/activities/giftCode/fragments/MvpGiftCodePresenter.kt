/*
 * Presenter for the gift-code screen: it forwards a submitted code to GiftCodeInteractor and turns
 * the interactor's reward and state streams into view commands.
 */
package com.talvevan.fazonplus.activities.giftCode.fragments

import com.talvevan.fazonplus.interactors.GiftCodeInteractor
import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack
import com.talvevan.fazonplus.mvp.MvpRxPresenter

class MvpGiftCodePresenter(useGiftCodeInteractor: GiftCodeInteractor) : MvpRxPresenter<MvpGiftCodeView>() {

    private val interactor = useGiftCodeInteractor

    /**
     * The subscriptions are set up once, on the first view attach, rather than each time a view
     * attaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        subscribeObservable(interactor.rewardPack) { pack: GiftCodeRewardPack ->
            viewState.showRewardPack(pack)
        }

        subscribeObservable(interactor.observeData()) { it ->
            if (it != null && it.progress) {
                viewState.showProgress(true)
                viewState.showGiftCode(it.giftCode)
            } else {
                viewState.showProgress(false)
            }
        }
    }

    fun useGiftCode(giftCode: String) {
        interactor.redeemGiftCode(giftCode)
    }


}
