package com.talvevan.fazonplus.ads.manager.delegates

import android.support.v7.app.AppCompatActivity
import adnetwork.Interstitial

/**
 * Holds the interstitial of the last bound activity.
 */
class InterstitialAdDelegate {

    private var interstitial: Interstitial? = null

    fun loadInterstitial(activity: AppCompatActivity) {
        interstitial = Interstitial(activity).apply { load() }
    }

    /**
     * True only when an ad was shown.
     */
    fun showAd(): Boolean = interstitial?.show() ?: false
}
