/*
 * Holds the dependency component for the gaining feature across the ViewModel's life. It builds
 * that component once, at construction, from the app-wide component plus an AccountModule made
 * from the namespace, short link and avatar URL. It also passes through the app-level activity
 * router and user messages bus.
 */
package com.talvevan.fazonplus.activities.gaining.mvvm

import android.arch.lifecycle.ViewModel
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import unnamed.AccountModule
import unnamed.GainingComponent
import unnamed.GainingComponentApi

class GainingFeatureViewModel constructor(namespace: String,
                                          shortLink: String,
                                          avatarURL: String) : ViewModel() {

    /**
     * A val fixed to true, so isAlive as written always returns true.
     */
    private val alive = true
    private var component: GainingComponentApi? = null

    init {
        component =
                GainingComponent
                    .builder()
                    .setAppComponent(getAppComponent())
                    .setModule(AccountModule(namespace, shortLink, avatarURL))
                    .build()
    }

    fun isAlive(): Boolean =
        alive

    fun getAppComponent(): AppComponent =
        ComponentsManagerImpl.getAppComponent()

    /**
     * Throws IllegalStateException when component is null. The message tells callers to check
     * isAlive first.
     */
    fun requireComponent(): GainingComponentApi =
        component ?: throw IllegalStateException("Проверь изначально флаг isAlive!")

    /**
     * The router and the messages bus are fetched from the app component on every call; they are
     * not stored here.
     */
    fun getRouter(): ActivityRouter = getAppComponent().getActivityRouter()

    fun getMessagesBus(): UserMessagesBus = getAppComponent().getUserMessagesBus()
}
