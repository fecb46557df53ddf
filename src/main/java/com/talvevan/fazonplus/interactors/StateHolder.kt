package com.talvevan.fazonplus.interactors

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Observable
import utils.setValueSafely

/**
 * Объект для хранения состояния
 */
class StateStore<T : Any>
constructor(
        private val default: T,
        private val schedulersProvider: RxSourceProvider
) {
    // чтобы избежать создания publisher а раньше чем state
    private var stateUpdates = StateUpdates(default, default)
    /**
     * BehaviorRelay replays the latest StateUpdates to each new subscriber, so it is seeded from
     * stateUpdates and must be declared after it. At start old and new are both default.
     */
    private val statePublisher: Relay<StateUpdates<T>> = BehaviorRelay.createDefault(stateUpdates).toSerialized()!!
    private val liveState = MutableLiveData<T>()
    private val liveStateUpdates = MutableLiveData<StateUpdates<T>>()

    /**
     * Initializers run in declaration order, so stateUpdates is already set and the state getter
     * is safe to read here.
     */
    init {
        // начальные значения для livedata
        liveState.setValueSafely(state)
        liveStateUpdates.setValueSafely(stateUpdates)
    }

    val state: T
        get() = stateUpdates.new

    /**
     * Сброс значения на дефолтное.
     *
     */
    fun reset() = setState(default)

    /**
     * Установка значения.
     *
     * @param state новое состояние
     */
    @Synchronized
    fun setState(state: T) {
        // Compared with equals, so setting an equal value emits nothing to LiveData or the relay.
        if (stateUpdates.new != state) {
            // The previous new becomes old: going from A to B emits StateUpdates(A, B).
            stateUpdates = StateUpdates(stateUpdates.new, state)

            liveState.setValueSafely(state)
            liveStateUpdates.setValueSafely(stateUpdates)
            statePublisher.accept(stateUpdates)
        }
    }

    /**
     * Обновить состояние функцией
     *
     * @param map функция обновления
     */
    fun updateState(map: (T) -> T) {
        // map runs outside the lock and may run more than once if another thread changes the state
        // meanwhile, so it should have no side effects.
        while (true) {
            // запоминаем состояние, из которого вычисляем next
            val current = state
            val next = map(current)
            // setState is synchronized on the same monitor, so calling it here just re-enters the
            // lock.
            synchronized(this) {
                // убеждаемся, что текущее состояние равно тому, на основе которого вычислили next,
                // иначе вычисляем заново
                if (state == current) {
                    setState(next)
                    return
                }
            }
        }
    }

    /**
     * Получение состояния в виде rx.
     */
    fun observeState(): Observable<T> {
        // The first item is the current state, delivered on the ui scheduler. getStatePublisher()
        // has no observeOn and delivers on the thread that called setState.
        return statePublisher.observeOn(schedulersProvider.ui).map { it.new }
    }

    /**
     * Получение стейта в виде ЛайвДаты.
     *
     * @return лайвдата со стейтом.
     */
    fun getLiveState(): LiveData<T> = liveState

    /**
     * Получение обновлений значений в виде rx.
     */
    fun observeUpdates(): Observable<StateUpdates<T>> = statePublisher.observeOn(schedulersProvider.ui)

    /**
     * Получение паблишера
     */
    fun getStatePublisher(): Observable<StateUpdates<T>> = statePublisher
}
