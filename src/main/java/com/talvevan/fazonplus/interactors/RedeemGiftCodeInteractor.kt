/*
 * Redeems a gift code. A redemption marks itself in progress in a shared state store, calls the
 * API in a coroutine parented to a cancellable job, and pushes the parsed reward pack to a subject
 * that subscribers read on the UI scheduler. Failures go to the errors handler and, while the file
 * logger is started, to the log. Progress is cleared when the coroutine finishes, unless it was
 * cancelled. The instance registers for shutdown at construction, and shutdown resets the state
 * and cancels any running redemption.
 */
package com.talvevan.fazonplus.interactors

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.giftCode.CrystalsGiftCodeReward
import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack
import com.talvevan.fazonplus.model.giftCode.KarmaGiftCodeReward
import com.talvevan.fazonplus.model.giftCode.PremiumGiftCodeReward
import com.talvevan.fazonplus.model.giftCode.SlotsGiftCodeReward
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.secondsToDays
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.subject
import io.reactivex.Observable
import unnamed.CoroutinesPoolsProvider
import java.security.cert.CertificateException
import java.util.concurrent.CancellationException
import kotlin.coroutines.experimental.AbstractCoroutineContextElement
import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.CoroutineExceptionHandler
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.launch

internal class RedeemGiftCodeInteractor(stateHolderFactory: StateStoreFactory,
                                        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
                                        private val api: Api,
                                        private val errorsHandler: ErrorsHandler,
                                        private val schedulersProvider: RxSourceProvider,
                                        private val entitiesUpdater: JsMethodResultCallback,
                                        dependencyLifecycleManager: AppComponent) : AppComponent.Listener,
        DelegatingResourceSource<GiftCodeInteractor.GiftCodeState>, GiftCodeInteractor{

    init {
        // Registers with the component so that its shutdown reaches onShutdown.
        dependencyLifecycleManager.addListener(this)
    }

    /**
     * Parent of each redemption coroutine. It is replaced after every cancel because children
     * launched under a cancelled Job start out cancelled.
     */
    private var job = Job()

    private val stateHolder = stateHolderFactory.createStateStore(GiftCodeInteractor.GiftCodeState.Companion.INITIAL)
    override fun getSource(): StateStore<GiftCodeInteractor.GiftCodeState> = stateHolder

    override val rewardPack: Observable<GiftCodeRewardPack>
        get() = giftCodeSubject.observeOn(schedulersProvider.ui)

    override fun onShutdown() {
        source.reset()
        // The running coroutine sees a CancellationException, which its catch rethrows, so it
        // never reaches the closing state reset; the reset above covers that case.
        job.cancel(CertificateException())
        job = Job()
    }

    override fun redeemGiftCode(giftCode: String) {
        // Blank codes and calls made while a redemption is in progress are ignored silently, so a
        // second tap during a request sends nothing.
        if (giftCode.isBlankCode) return
        if (source.state.progress) return

        // Progress is set before launching, so the guard above already rejects a call that arrives
        // while the coroutine is still starting.
        source.setState(GiftCodeInteractor.GiftCodeState(true, giftCode))

        if(RMLogManager.isStarted()){
            FileLogger.debug(TAG, "sending gift code: [$giftCode]")
        }

        // The context joins the default dispatcher, a handler for exceptions escaping the body,
        // and the current job, so that onShutdown can cancel this coroutine.
        launch(coroutinesPoolsProvider.defaultDispatcher
                + GiftCodeExceptionHandler() + job) {
            try {
                val result = api.consumePromoCode(giftCode)

                // The updater receives the result before the ok check, so it is passed error
                // responses too.
                entitiesUpdater.onResult(result)

                if (!result.isOk) throw OtherJsMethodResultException(result)

                // getJSONObject and getInt throw when a key is absent, so a malformed reward is
                // handled by the catch like an API failure.
                val promoCodeReward = result.data.getJSONObject("promoCodeReward")

                val accessLevelDurationSeconds = promoCodeReward.getInt("accessLevelDurationSeconds")
                val crystals = promoCodeReward.getInt("crystals")
                val energy   = promoCodeReward.getInt("energy")
                val slots    = promoCodeReward.getInt("slots")

                giftCodeSubject.onNext(GiftCodeRewardPack(
                        CrystalsGiftCodeReward(crystals),
                        KarmaGiftCodeReward(energy),
                        SlotsGiftCodeReward(slots),
                        PremiumGiftCodeReward(accessLevelDurationSeconds.secondsToDays)))

            } catch (e: Throwable) {
                // Cancellation is rethrown so that a shutdown is not reported as an error.
                if(e is CancellationException) throw e

                errorsHandler.handleError(e)

                if(RMLogManager.isStarted()){
                    FileLogger.errorWithThrowable(TAG, "", e)
                }
            }

            // Clearing progress here lets the next redeemGiftCode through, after either success or
            // a handled failure.
            source.setState(GiftCodeInteractor.GiftCodeState(false, ""))
        }
    }

    /**
     * Reward packs are pushed from the coroutine's thread; readers receive them through rewardPack
     * on the UI scheduler.
     */
    private val giftCodeSubject = subject<GiftCodeRewardPack>(true)

    companion object {
        private const val TAG = "UseGiftInteractorImpl"
    }

    private val String.isBlankCode: Boolean
        get() = isBlank()

    /**
     * Logs exceptions that escape the coroutine body, such as ones thrown by the errors handler or
     * the state store.
     */
    private class GiftCodeExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (RMLogManager.isStarted()) {
                FileLogger.errorWithThrowable(TAG, "", exception)
            }
        }
    }
}
