/*
 * Wraps RxJava 2 sources and emitters in helpers for combining streams, watching EditText text and
 * building Single, Completable and subjects. The Single and Completable builders share one error
 * path: a thrown exception is logged through FileLogger and reaches onError only while the emitter
 * is not disposed.
 */
package com.talvevan.fazonplus.utils.rx

import android.widget.EditText
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.Triple

/**
 * Each of these lambdas ignores its arguments, so any value or error handed to them is discarded
 * silently.
 */
val emptyErrorConsumer: (Throwable) -> Unit = {
    // just ignore
}

val emptyAction: () -> Unit = {
    // just ignore
}

val emptyConsumer: (Any?) -> Unit = {
    // just ignore
}

val emptyBiConsumer: (Any?, Any?) -> Unit = { _, _ ->
    // just ignore
}

private val emptyTriConsumer: (Any?, Any?, Any?) -> Unit = { _, _, _ ->
    // just ignore
}

fun <T1, T2> toPairFunction(): (T1, T2) -> Pair<T1, T2> {
    return { t1, t2 -> t1 to t2 }
}

/**
 * Emits a new pair whenever either source emits, but only after both have emitted at least once.
 */
fun <T1, T2> combineLatestPairs(source1: ObservableSource<T1>, source2: ObservableSource<T2>): Observable<Pair<T1, T2>> {
    return combineLatestWith(source1, source2, toPairFunction())
}

fun <V1, V2> pairCombiner(): BiFunction<V1, V2, Pair<V1, V2>> {
    return BiFunction { t1, t2 -> t1 to t2 }
}

/**
 * Gives the same output as combineLatestPairs, built with an inline BiFunction instead of
 * toPairFunction.
 */
fun <T1, T2> combineLatestToPairs(source1: ObservableSource<T1>, source2: ObservableSource<T2>): Observable<Pair<T1, T2>> {
    return Observable.combineLatest(source1, source2, BiFunction<T1, T2, Pair<T1, T2>> { t1, t2 -> t1 to t2 })
}

fun <T1, T2, T3> combineLatestTriples(source1: ObservableSource<T1>, source2: ObservableSource<T2>, source3: ObservableSource<T3>): Observable<Triple<T1, T2, T3>> {
    return Observable.combineLatest(source1, source2, source3, Function3<T1, T2, T3, Triple<T1, T2, T3>> { t1, t2, t3 -> Triple(t1, t2, t3) })
}

fun <T1, T2, R> combineLatestWith(source1: ObservableSource<T1>, source2: ObservableSource<T2>, biFunction: (T1, T2) -> R): Observable<R> {
    return Observable.combineLatest(source1, source2, BiFunction<T1, T2, R> { t1, t2 -> biFunction(t1, t2) })
}

/**
 * Delays the emitted item so that at least [delay] passes between subscription and emission.
 */
fun <T> Single<T>.delayFromSubscribe(delay: Long, unit: TimeUnit): Single<T> {
    // Created for each subscription inside defer; doOnSubscribe overwrites it, so the constructor value is only
    // a placeholder.
    return Single.defer<T> {
    val startTime = ValueHolder<Long>(System.currentTimeMillis())
    // This is called on the receiver inside defer, so each subscriber gets its own holder, stamped
    // when that subscription starts.
    doOnSubscribe { startTime.value = System.currentTimeMillis() }
        .flatMap { t ->
            val delayBetweenStartedAndTimestamp = System.currentTimeMillis() - startTime.value
            // Example: with a delay of 500 ms and the item ready after 120 ms, 380 ms are still
            // left to wait.
            val timeLeftToDelay = unit.toMillis(delay) - delayBetweenStartedAndTimestamp

            // A remainder of 10 ms or less, including negative values when the source was already
            // slower, is emitted at once.
            if (timeLeftToDelay > 10) {
                Single.just(t).delay(timeLeftToDelay, TimeUnit.MILLISECONDS)
            } else {
                Single.just(t)
            }
        }
    }
}

/**
 * Any Throwable from block is logged only when RMLogManager has started, then sent as onError
 * unless the subscriber has disposed; after disposal it is dropped.
 */
fun <T> runSafely(emitter: SingleEmitter<T>, block: () -> Unit) {
    try {
        block()
    } catch (t: Throwable) {
        if (RMLogManager.isStarted()) {
            FileLogger.errorWithThrowable("catch()", "", t)
        }
        if (!emitter.isDisposed) {
            emitter.onError(t)
        }
    }
}

/**
 * Emits true only while the latest values of both sources are true, and nothing until each has
 * emitted.
 */
fun combineBooleansAnd(obs1: Observable<Boolean>, obs2: Observable<Boolean>): Observable<Boolean> {
    return Observable.combineLatest(obs1, obs2, BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 })
}

/**
 * RxTextView emits the current text immediately on subscription; skipInitialValue drops that first
 * emission so only later changes pass.
 */
fun EditText.textChanges(skipInitialValue: Boolean = false): Observable<CharSequence> {
    return if (skipInitialValue) {
        RxTextView.textChanges(this).skipInitialValue()
    } else {
        RxTextView.textChanges(this)
    }
}

/**
 * Returns early if disposed before block runs, and completes after block returns unless disposed
 * meanwhile; unlike runSafely, it logs every exception regardless of RMLogManager state.
 */
fun completable(block: (CompletableEmitter) -> Unit): Completable {
    return Completable.create { emitter ->
        try {
            if (emitter.isDisposed) return@create

            block(emitter)

            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        } catch (ex: Throwable) {
            FileLogger.errorWithThrowable("CompletableBuilder", "", ex)

            if (!emitter.isDisposed) {
                emitter.onError(ex)
            }
        }
    }
}

/**
 * The block's return value becomes onSuccess; exceptions from it go through runSafely's
 * log-and-onError path.
 */
fun <T> single(block: () -> T): Single<T> {
    return Single.create<T> { emitter ->
        runSafely(emitter) {
            emitter.onSuccess(block())
        }
    }
}

/**
 * toSerialized lets onNext, onError and onComplete be called from several threads; the plain
 * subject expects calls from one thread at a time.
 */
fun <T> subject(isSerialized: Boolean): Subject<T> {
    return if (isSerialized) {
        PublishSubject.create<T>().toSerialized()
    } else {
        PublishSubject.create<T>()
    }
}

/**
 * Extension form of combineLatestPairs, with the receiver as the first source.
 */
fun <T1, T2> Observable<T1>.combineLatestToPairs(other: ObservableSource<T2>): Observable<Pair<T1, T2>> = combineLatestPairs(this, other)
