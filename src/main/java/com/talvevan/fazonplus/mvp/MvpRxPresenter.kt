/*
 * Adds RxJava and LiveData subscription helpers to the presenter. Each subscribe variant wraps the
 * Kotlin callbacks in adapters, subscribes, and hands the Disposable to one CompositeDisposable;
 * variants without an onError use errorHandler. Tagged variants also key the Disposable by a
 * string, so a new subscription under the same tag disposes the earlier one. onDestroy runs the
 * parent teardown and then disposes everything in the composite, while LiveData observers are
 * released when the lifecycle reaches DESTROYED.
 */
package com.talvevan.fazonplus.mvp

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import com.arellomobile.mvp.MvpView
import com.talvevan.fazonplus.utils.rx.emptyAction
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

abstract class MvpRxPresenter<T : MvpView> : CustomMvpPresenter<T>(){

    private val flags = HashMap<String, Boolean>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val keyedDisposables = HashMap<String, Disposable>()
    /**
     * Default for each variant without its own onError; the error reaches this empty lambda and
     * goes no further.
     */
    private val errorHandler: (Throwable) -> Unit = {}

    /**
     * observe for Rx streams: items reach onNext on the main thread, as LiveData's do.
     */
    protected fun <T> observe(source: io.reactivex.Observable<T>, onNext: (T) -> Unit) {
        // observeOn only moves delivery of items and errors to the main thread; it does not change
        // the thread the source runs on.
        subscribeObservable(source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), onNext)
    }

    protected fun <T> observe(source: io.reactivex.Flowable<T>, onNext: (T) -> Unit) {
        subscribeFlowable(source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), onNext)
    }

    protected fun <T> observe(source: LiveData<T>, onNext: (T) -> Unit) {
        // The presenter is the LifecycleOwner, so LiveData delivers values only after
        // onFirstViewAttach has moved it to STARTED, and it removes the observer once onDestroy
        // reaches DESTROYED.
        source.observe(this, LiveDataObserver(onNext))
    }


    protected fun <T> subscribeSingleTagged(
        source: Single<T>, tag: String,
        onSuccess: (T) -> Unit
    ) {
        subscribeSingleTaggedWithError(source, tag, onSuccess, errorHandler)
    }

    protected fun <T> subscribeSingleTaggedWithError(
        source: Single<T>, tag: String,
        onSuccess: (T) -> Unit, onError: (Throwable) -> Unit
    ) {
        val disposable = source.subscribe(FunctionConsumerAdapter(onSuccess),FunctionConsumerAdapter(onError))
        // Any earlier subscription under the same tag is disposed here, so at most one
        // subscription per tag is live.
        addTaggedDisposable(disposable, tag)
    }

    protected fun <T> subscribeSingleDefault(source: Single<T>): Boolean {
        return subscribeSingle(source, emptyConsumer)
    }

    protected fun <T> subscribeSingle(
        source: Single<T>,
        onSuccess: (T) -> Unit
    ): Boolean {
        return subscribeSingleWithError(source, onSuccess, errorHandler)
    }

    protected fun <T> subscribeSingleWithError(
        source: Single<T>,
        onSuccess: (T) -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.subscribe(FunctionConsumerAdapter(onSuccess),FunctionConsumerAdapter(onError))
        // This returns CompositeDisposable.add's result: false means the composite was already
        // disposed and the new subscription was disposed instead; clear() in onDestroy does not
        // dispose the composite, so adds made after it still return true.
        return addDisposable(disposable)
    }


    protected fun subscribeCompletableDefault(source: Completable): Boolean {
        return subscribeCompletable(source, emptyAction)
    }

    protected fun subscribeCompletable(
        source: Completable,
        onComplete: () -> Unit
    ): Boolean {
        return subscribeCompletableWithError(source, onComplete, errorHandler)

    }

    protected fun subscribeCompletableWithError(
        source: Completable,
        onComplete: () -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.subscribe(FunctionActionAdapter(onComplete),FunctionConsumerAdapter(onError))
        return addDisposable(disposable)
    }


    protected fun <T> subscribeFlowableTagged(
        source: Flowable<T>,
        tag: String, onItem: (T) -> Unit
    ) {
        val disposable = source.subscribe(FunctionConsumerAdapter(onItem),FunctionConsumerAdapter(errorHandler))
        addTaggedDisposable(disposable, tag)
    }

    protected fun <T> subscribeFlowable(
        source: Flowable<T>,
        onItem: (T) -> Unit
    ): Boolean {
        return subscribeFlowableWithError(source, onItem, errorHandler)
    }

    /**
     * Overload that takes an Observable; it is handled exactly like subscribeObservable.
     */
    protected fun <T> subscribeSingle(
        source: Observable<T>,
        onItem: (T) -> Unit
    ): Boolean = subscribeObservable(source, onItem)

    protected fun <T> subscribeFlowable(
        source: Observable<T>,
        onItem: (T) -> Unit
    ): Boolean = subscribeObservable(source, onItem)

    protected fun <T> subscribeFlowableWithError(
        source: Flowable<T>,
        onItem: (T) -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.subscribe(FunctionConsumerAdapter(onItem),FunctionConsumerAdapter(onError))
        return addDisposable(disposable)
    }


    protected fun <T> subscribeObservableTagged(
        source: Observable<T>,
        key: String,
        onItem: (T) -> Unit
    ) {
        subscribeObservableTaggedWithError(source, key, onItem, errorHandler)
    }

    protected fun <T> subscribeObservableTaggedWithError(
        source: Observable<T>,
        key: String,
        onItem: (T) -> Unit, onError: (Throwable) -> Unit
    ) {
        val disposable = source.subscribe(FunctionConsumerAdapter(onItem),FunctionConsumerAdapter(onError))
        addTaggedDisposable(disposable, key)
    }

    protected fun <T> subscribeObservable(
        source: Observable<T>,
        onItem: (T) -> Unit
    ): Boolean {
        return subscribeObservableWithError(source, onItem, errorHandler)
    }

    protected fun <T> subscribeObservableWithError(
        source: Observable<T>,
        onItem: (T) -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.subscribe(FunctionConsumerAdapter(onItem),FunctionConsumerAdapter(onError))
        return addDisposable(disposable)
    }


    /*
     * The same subscriptions in the form the dashboard's presenters write them: on the source.
     */
    @JvmName("subscribeObservableOn")
    protected fun <T> Observable<T>.subscribeObservable(onItem: (T) -> Unit): Boolean = subscribeObservable(this, onItem)

    /**
     * The JVM names keep these extensions from clashing with the members of the same name, which
     * compile to the same signature with the receiver as first parameter; inside each body the
     * call resolves to the member.
     */
    @JvmName("subscribeSingleDefaultOn")
    protected fun <T> Single<T>.subscribeSingleDefault(): Boolean = subscribeSingleDefault(this)

    @JvmName("subscribeSingleOn")
    protected fun <T> Single<T>.subscribeSingle(onSuccess: (T) -> Unit): Boolean = subscribeSingle(this, onSuccess)

    protected fun Disposable.addTo(): Boolean = addDisposable(this)

    protected fun addDisposable(disposable: Disposable): Boolean {
        return disposables.add(disposable)
    }

    protected fun addTaggedDisposable(
        disposable: Disposable,
        tag: String?
    ) {
        // The new disposable is tracked before the old one is looked up, and disposeByKey removes
        // only the entry stored under the key, so the new one is untouched. Example: tag "load"
        // holds A and B arrives; B is added, A is disposed and deleted from the composite, and
        // "load" then maps to B.
        disposables.add(disposable)
        // A null tag makes this a plain tracked subscription with no key.
        if (tag != null) {
            disposeByKey(tag)
            keyedDisposables[tag] = disposable
        }
    }

    protected fun trackDisposable(disposable: Disposable): Boolean {
        return addDisposable(disposable)
    }

    protected fun disposeByKey(key: String) {
        val disposable = keyedDisposables.remove(key)
        if (disposable != null) {
            disposable.dispose()
            // delete takes it out of the composite without disposing it again; an unknown key does
            // nothing.
            disposables.delete(disposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every tracked subscription, tagged ones included, but leaves the
        // composite usable.
        disposables.clear()
        // The tag map and flags are emptied after super.onDestroy(), so no key survives into later use.
        keyedDisposables.clear()
        flags.clear()
    }

    private class LiveDataObserver<T>(private val onNext: (T) -> Unit) :
        Observer<T> {
        override fun onChanged(value: T?) {
            // The nullable value goes through an unchecked cast to T, so a null from the LiveData
            // reaches onNext as null.
            onNext.invoke(value as T)
        }

    }

    companion object

}
