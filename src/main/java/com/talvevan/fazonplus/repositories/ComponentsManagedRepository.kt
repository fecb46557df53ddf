/*
 * Base for repositories whose state depends on the current account component. start loads that
 * state once and again on every sign-out event. A null from getSecureStorage goes to onNoState,
 * and any other value goes to onStateLoaded. Subclasses call start, and onBeforeLoad runs only
 * before the first load.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.di.AppDependencies
import io.reactivex.disposables.CompositeDisposable
import unnamed.AccountComponent

abstract class ComponentsManagedRepository(
    private val componentsManager: AppDependencies
) {

    private val disposables = CompositeDisposable()

    protected fun start() {
        // Clearing first means that calling start again leaves a single sign-out subscription
        // instead of adding another.
        this.disposables.clear()
        this.disposables.add(
            componentsManager.signOutEvents()
                .subscribe {
                    loadCurrentState()
                }
        )
        onBeforeLoad()
        loadCurrentState()
    }

    protected open fun onBeforeLoad() =
        Unit

    private fun loadCurrentState() {
        val appComponent = componentsManager.getSecureStorage()
        when (appComponent) {
            null -> {
                onNoState()
            }
            else -> {
                onStateLoaded(appComponent)
            }
        }
    }

    protected abstract fun onNoState()

    protected abstract fun onStateLoaded(appComponent: AccountComponent)
}
