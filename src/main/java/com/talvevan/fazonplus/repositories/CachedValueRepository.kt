/*
 * Keeps one account-scoped value in a state store that starts as an empty optional and mirrors the
 * value repository a subclass builds for the current account component. When state loads, the
 * store first gets that repository's current value and then follows its updates through one
 * subscription. When there is no state, the subscription is dropped and the store is set back to
 * empty. Readers follow all of this through loadCurrentState.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.DelegatingResourceSource
import com.talvevan.fazonplus.interactors.StateStore
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository
import java.io.Serializable
import unnamed.AccountComponent
import utils.KOptional

@Suppress("LeakingThis")
abstract class CachedValueRepository<Data: Serializable>(
    componentsManager: AppDependencies,
    stateHolderFactory: StateStoreFactory
) : ComponentsManagedRepository(componentsManager), DelegatingResourceSource<KOptional<Data>> {
    private val stateHolder: StateStore<KOptional<Data>> =
        stateHolderFactory.createStateStore(KOptional.empty())
    /**
     * Holds at most one live subscription, because both callbacks clear it before touching the
     * store.
     */
    private val disposables2 = io.reactivex.disposables.CompositeDisposable()

    init {
        // Started only once the state holder and disposables exist.
        start()
    }

    /**
     * Called on every onStateLoaded, so each load builds a fresh repository for that component.
     */
    protected abstract fun createValueRepository(component: AccountComponent): ValueRepository<Data>

    override final fun onStateLoaded(component: AccountComponent) {
        val repository = createValueRepository(component)
        // The current value is set first, so the store is right even before the subscription
        // emits.
        getSource().setState(repository.optionalValue)
        // Clearing before adding stops the previous component's subscription from still writing
        // into the store.
        disposables2.clear()
        disposables2.add(
            repository.observe(null).subscribe(getSource()::setState)
        )
    }

    override final fun onNoState() {
        // Cancelling first keeps a late emission from the old repository from overwriting the
        // empty value set next.
        disposables2.clear()
        getSource().setState(KOptional.empty())
    }

    override fun getSource(): StateStore<KOptional<Data>> = stateHolder

    /**
     * Observes the state held by this repository.
     */
    fun loadCurrentState(): io.reactivex.Observable<KOptional<Data>> =
        getSource().observeState()
}
