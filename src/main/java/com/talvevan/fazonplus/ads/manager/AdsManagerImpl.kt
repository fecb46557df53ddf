/*
 * Decides whether interstitial ads are shown from the current account's access level, and
 * rate-limits how often they appear. The init subscriptions write showAds on the computation
 * scheduler. bindActivity, release and onAdsHidden read showAds to load or show ads through one
 * InterstitialAdDelegate.
 */
package com.talvevan.fazonplus.ads.manager

import android.support.v7.app.AppCompatActivity
import com.talvevan.fazonplus.ads.manager.delegates.InterstitialAdDelegate
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer

class AdsManagerImpl constructor(
    accountsRepository: AccountsRepository,
    private val userAccessLevelPropertiesStorageFactory: UserAccessLevelRepository,
    private val schedulersProvider: RxSourceProvider
): AdsManager {

    /**
     * Starts true, so ads may load before the first access-level emission. It is volatile so that
     * writes from the computation scheduler are seen by callers on other threads.
     */
    @Volatile private var showAds = true

    private val adsDelegate = InterstitialAdDelegate()

    private var accountSubscription: io.reactivex.disposables.Disposable? = null
    private val timeGate = TimeGate(TimeUnit.SECONDS.toMillis(30L))

    init {
        // Ads follow the access level of the current account; no account means no ads.
        accountsRepository.observeLastAccount()
                .observeOn(schedulersProvider.computationScheduler)
                .subscribe(Consumer {
                    it.map {
                        // Disposes the previous account's access-level subscription before
                        // subscribing to the new one, so only the latest account drives showAds.
                        accountSubscription?.dispose()
                        accountSubscription = userAccessLevelPropertiesStorageFactory.getStorage(namespace).observeWithStart(null)
                                .observeOn(schedulersProvider.computationScheduler)
                                .subscribe(Consumer {
                                    it.map {
                                        showAds = accessLevelProperties.showAds
                                    }
                                    it.ifEmpty {
                                        showAds = false
                                    }
                                })
                    }
                    it.ifEmpty {
                        showAds = false
                    }
                })
    }

    /**
     * Each value pushed into the returned consumer calls release, the throttled show path.
     */
    override fun getAdSession(): Consumer<in Any> {
        return showAdsObserver
    }

    override fun bindActivity(activity: AppCompatActivity) {
        if (showAds) {
            adsDelegate.loadInterstitial(activity)
        }
    }

    override fun release() {
        if (showAds) {
            runThrottled({ adsDelegate.showAd() })
        }
    }

    private val showAdsObserver = Consumer<Any> { release() }
    private val hideAdsObserver = Consumer<Any> { onAdsHidden() }

    private val countGate = CallCounter(5)

    /**
     * With the 30 s gate and a limit of 5: once 30 s have passed since the last successful show,
     * the next five calls are counted and skipped, and the sixth runs the block. A true result
     * resets both the count and the time window. A false result keeps the gate open, so the next
     * call tries again.
     */
    private fun runThrottled(block: () -> Boolean) {
        timeGate.tryRun({ countGate.tryRun(block) })
    }

    /**
     * Shows the ad directly, bypassing both gates.
     */
    fun onAdsHidden() {
        if (showAds) {
            adsDelegate.showAd()
        }
    }

    companion object

}
