/*
 * Wraps a ValueStorageBase so that changes to the stored value are also pushed to a LiveData and
 * to a stream of (receiver key, value) pairs. A writer may pass a receiver, which is reduced to a
 * string key, and an observer that gave the same receiver is not sent those changes. Most
 * operations run inside database.mapValue. Most writes do nothing when the new value equals the
 * loaded one.
 */
package com.talvevan.fazonplus.repositories.common.valueStorage

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.talvevan.fazonplus.repositories.common.utils.AtomicException
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.util.concurrent.ExecutorService
import utils.KOptional
import utils.setValueSafely

class ValueStorageDelegate<T : Serializable> (
        private val database: ValueStorageBase<T>,
        private val ioScheduler: Scheduler,
        private val uiScheduler: Scheduler,
        private val syncExecutor: ExecutorService
) : SerializableValueStorage<T> {

    override fun hasValue(): Boolean {
        return database.exists()
    }

    override fun asLiveData(): LiveData<T> {
        return liveData
    }

    override fun setValue(value: T) {
        this.setValueAt(value, null)
    }

    override fun setValueAt(value: T, receiver: Any?) {
        runLocked {
            // Values are compared with equals, so an equal value causes no write and no emission.
            // write2's result is not waited on here, unlike in store and storeWith.
            if (database.load() != value) {
                database.write2(value)
                publisher.onNext(toKey(receiver) to KOptional.of(value))
                liveData.setValueSafely (value)
            }
        }
    }

    override fun store(value: T) {
        runLocked {
            //noinspection SimplifiableIfStatement
            if (database.load() == value) {
                return@runLocked
            }
            database.write2(value).get()
            // A null key reaches every observer, including those that passed a receiver.
            publisher.onNext(null to KOptional.of(value!!))
            liveData.setValueSafely (value)
        }
    }

    override fun storeWith(value: T, receiver: Any?) {
        runLocked {
            if (database.load() != value) {
                database.write2(value).get()
                publisher.onNext(toKey(receiver) to KOptional.of(value!!))
                liveData.setValueSafely(value)
            }
        }
    }

    /**
     * Unlike drop, nothing is sent to publisher here, so only LiveData observers learn of the
     * delete.
     */
    override fun clear() {
        runLocked {
            database.delete()
            liveData.setValueSafely(null)
        }
    }

    override fun drop(receiver: Any?) {
        runLocked {
            database.delete()
            publisher.onNext(toKey(receiver) to KOptional.empty())
            liveData.setValueSafely(null)
        }
    }

    override fun dropBlocking(receiver: Any?) {
        runUnlocked {
            val op = database.delete()
            // Observers are notified before op.get(), so they may see the empty value before the
            // delete has finished.
            publisher.onNext(toKey(receiver) to KOptional.empty())
            liveData.setValueSafely(null)
            op.get()
        }
    }

    override fun getValue(): T? = database.load()

    override fun getValueNow(): T = runLocked { database.load() ?: throw NullPointerException(database.key + " " + javaClass.name) }

    override fun getOptionalValue(): KOptional<T> = runLocked<KOptional<T>> { KOptional.ofNullable(database.load()) }

    override fun observe(receiver: Any?): Observable<KOptional<T>> = runLocked{ observe(uiScheduler, receiver) }

    override fun observe(uiScheduler: Scheduler, receiver: Any?): Observable<KOptional<T>> = runLocked {
        if (receiver == null) {
            publisher.map {it.second}
                    .observeOn(uiScheduler)
        } else {
            publisher.filterByReceiver(receiver)
                    .observeOn(uiScheduler)
        }
    }

    override fun observeWithStart(receiver: Any?): Observable<KOptional<T>> = runLocked { observeWithCurrent(uiScheduler, receiver) }

    /**
     * TODO THREADS
     */
    fun observeWithCurrent(uiScheduler: Scheduler, receiver: Any?): Observable<KOptional<T>> = runLocked {
        // The current value is read when this method is called, not at subscription. The first
        // item is emitted on the subscribing thread, and only later items go through uiScheduler.
        val publishObservable = publisher.filterByReceiver(receiver)
                .observeOn(uiScheduler)
        val current = database.load()
        if (current == null) {
            Observable.just(KOptional.empty<T>()).concatWith(publishObservable)
        } else {
            Observable.just(KOptional.of(current)).concatWith(publishObservable)
        }
    }

    // Runs the block under the database lock; a null result is not allowed here.
    private fun <R> runLocked(block: (T?) -> R): R {
        return database.mapValue(block)!!
    }

    // Same as runLocked, but the result may be null.
    private fun <R> runUnlocked(block: (T?) -> R): R {
        return database.mapValue(block)
    }

    override fun update(block: (T?) -> T?): T? {
        // The block runs outside the lock on a snapshot, and replace is given both that snapshot
        // and the new value. Any AtomicException restarts the loop from a fresh read, so block may
        // be called more than once.
        while (true) {
            try {
                val oldValue = runUnlocked { database.load() }
                val newValue = block(oldValue)
                runLocked {
                    database.replace(oldValue, newValue).get()
                    if (newValue != oldValue) {
                        // A null newValue is sent as an empty KOptional, and the null key delivers
                        // it to every observer.
                        publisher.onNext(toKey(null) to KOptional.ofNullable(newValue))
                        liveData.setValueSafely(newValue)
                    }
                }
                return newValue
            } catch (e: AtomicException) {
                // the stored value changed in between, try again
            }
        }
    }

    override fun <R> mapValue(block: (T?) -> R): R {
        // The value that database.mapValue passes in is ignored; block gets a fresh load instead.
        return runUnlocked { block(database.load()) }
    }

    private fun <T> Observable<Pair<String?, KOptional<T>>>.filterByReceiver(receiver: Any?): Observable<KOptional<T>> {
        if (receiver == null) {
            return this.map { each -> each.second }
        } else {
            val key = toKey(receiver)
            // Example: an observer with receiver 42 has key "42". A setValueAt(v, 42) is dropped
            // for it, while store(v), tagged null, still gets through.
            return this
                    .filter { (receiverTag) -> receiverTag == null || receiverTag != key }
                    .map { (_, second) -> second }
        }
    }

    private fun toKey(requester: Any?): String? {
        if (requester == null) {
            return null
        }
        // Numbers become their decimal text and other objects their class name, so 7 and "7" share
        // a key, as do two instances of one class.
        return if (requester is String) requester
        else if (requester is Number) "" + requester
        else requester.javaClass.name
    }

    private val liveData = MutableLiveData<T>()
    /**
     * toSerialized lets onNext be called from different threads. A PublishSubject replays nothing,
     * so late subscribers see only later changes.
     */
    private val publisher = PublishSubject.create<Pair<String?, KOptional<T>>>().toSerialized()

    /**
     * Must stay below the property declarations, because Kotlin runs initializers in order and
     * liveData would otherwise still be null here.
     */
    init {
        liveData.setValueSafely (database.load())
    }

    companion object DelegateCompanion
}
