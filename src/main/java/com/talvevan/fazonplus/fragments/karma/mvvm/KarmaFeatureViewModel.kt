/*
 * Builds the karma feature's component once, and only when ComponentsManagerImpl returns a secure
 * storage, recording in isAvailable whether that happened.
 */
package com.talvevan.fazonplus.fragments.karma.mvvm

import android.arch.lifecycle.ViewModel
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import unnamed.KarmaComponent
import unnamed.KarmaComponentApi

class KarmaFeatureViewModel : ViewModel() {

    val isAvailable: Boolean
    private var karmaComponent: KarmaComponentApi? = null

    /**
     * Throws when isAvailable is false, since the backing field then stays null; check isAvailable
     * first.
     */
    val component: KarmaComponentApi
        get() = karmaComponent!!

    init {
        val secureStorage = ComponentsManagerImpl.getSecureStorage()
        isAvailable = secureStorage != null
        if (secureStorage != null) {
            karmaComponent = KarmaComponent.builder()
                    .setAppComponent(secureStorage)
                    .build()
        }
    }

}
