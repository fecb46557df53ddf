package com.talvevan.fazonplus.mvp

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.n
import com.arellomobile.mvp.f
import com.talvevan.fazonplus.utils.rx.RxUtils
import io.reactivex.a
import io.reactivex.g
import io.reactivex.k
import io.reactivex.o
import io.reactivex.disposables.b

abstract class MvpRxPresenter<T : f> : CustomMvpPresenter<T>(){

    private val flags = HashMap<String, Boolean>()
    private val disposables = io.reactivex.disposables.a()
    private val keyedDisposables = HashMap<String, b>()
    /**
     * Shared default for the variants without onError: every error is ignored.
     */
    private val errorHandler: (Throwable) -> Unit = {}

    protected fun <T> observe(source: LiveData<T>, onNext: (T) -> Unit) {
        // Passes the presenter itself, whose lifecycle LifecycleMvpPresenter drives, together with
        // the observer.
        source.a(this, LiveDataObserver(onNext))
    }


    /**
     * A later subscription with the same tag disposes this one, so at most one subscription per
     * tag stays active.
     */
    protected fun <T> subscribeSingleTagged(
        source: o<T>, tag: String,
        onSuccess: (T) -> Unit
    ) {
        subscribeSingleTaggedWithError(source, tag, onSuccess, errorHandler)
    }

    protected fun <T> subscribeSingleTaggedWithError(
        source: o<T>, tag: String,
        onSuccess: (T) -> Unit, onError: (Throwable) -> Unit
    ) {
        val disposable = source.a(FunctionConsumerAdapter(onSuccess),FunctionConsumerAdapter(onError))
        addTaggedDisposable(disposable, tag)
    }

    /**
     * The empty consumer discards the value, and errors still go to errorHandler, which ignores
     * them.
     */
    protected fun <T> subscribeSingleDefault(source: o<T>): Boolean {
        return subscribeSingle(source, RxUtils.emptyConsumer())
    }

    protected fun <T> subscribeSingle(
        source: o<T>,
        onSuccess: (T) -> Unit
    ): Boolean {
        return subscribeSingleWithError(source, onSuccess, errorHandler)
    }

    protected fun <T> subscribeSingleWithError(
        source: o<T>,
        onSuccess: (T) -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.a(FunctionConsumerAdapter(onSuccess),FunctionConsumerAdapter(onError))
        return addDisposable(disposable)
    }


    protected fun subscribeCompletableDefault(source: a): Boolean {
        return subscribeCompletable(source, RxUtils.emptyAction())
    }

    protected fun subscribeCompletable(
        source: a,
        onComplete: () -> Unit
    ): Boolean {
        return subscribeCompletableWithError(source, onComplete, errorHandler)

    }

    protected fun subscribeCompletableWithError(
        source: a,
        onComplete: () -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.a(FunctionActionAdapter(onComplete),FunctionConsumerAdapter(onError))
        return addDisposable(disposable)
    }


    protected fun <T> subscribeFlowableTagged(
        source: g<T>,
        tag: String, onItem: (T) -> Unit
    ) {
        val disposable = source.a(FunctionConsumerAdapter(onItem))
        addTaggedDisposable(disposable, tag)
    }

    protected fun <T> subscribeFlowable(
        source: g<T>,
        onItem: (T) -> Unit
    ): Boolean {
        return subscribeFlowableWithError(source, onItem, errorHandler)
    }

    protected fun <T> subscribeFlowableWithError(
        source: g<T>,
        onItem: (T) -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.a(FunctionConsumerAdapter(onItem),FunctionConsumerAdapter(onError))
        return addDisposable(disposable)
    }


    /**
     * Same per-key replacement as the tagged Single variants.
     */
    protected fun <T> subscribeObservableTagged(
        source: k<T>,
        key: String,
        onItem: (T) -> Unit
    ) {
        subscribeObservableTaggedWithError(source, key, onItem, errorHandler)
    }

    protected fun <T> subscribeObservableTaggedWithError(
        source: k<T>,
        key: String,
        onItem: (T) -> Unit, onError: (Throwable) -> Unit
    ) {
        val disposable = source.a(FunctionConsumerAdapter(onItem),FunctionConsumerAdapter(onError))
        addTaggedDisposable(disposable, key)
    }

    protected fun <T> subscribeObservable(
        source: k<T>,
        onItem: (T) -> Unit
    ): Boolean {
        return subscribeObservableWithError(source, onItem, errorHandler)
    }

    protected fun <T> subscribeObservableWithError(
        source: k<T>,
        onItem: (T) -> Unit, onError: (Throwable) -> Unit
    ): Boolean {
        val disposable = source.a(FunctionConsumerAdapter(onItem),FunctionConsumerAdapter(onError))
        return addDisposable(disposable)
    }


    protected fun addDisposable(disposable: b): Boolean {
        return disposables.a(disposable)
    }

    /**
     * The disposable joins the shared set even when tag is null, so untagged subscriptions are
     * still held there.
     */
    protected fun addTaggedDisposable(
        disposable: b,
        tag: String?
    ) {
        disposables.a(disposable)
        if (tag != null) {
            // The old entry for the tag is removed before the new one is stored. In the reverse
            // order, the new subscription would be disposed at once.
            disposeByKey(tag)
            keyedDisposables[tag] = disposable
        }
    }

    protected fun trackDisposable(disposable: b): Boolean {
        return addDisposable(disposable)
    }

    /**
     * An unknown key does nothing. Because the entry is removed from the map first, a repeated
     * call with the same key is harmless.
     */
    protected fun disposeByKey(key: String) {
        val disposable = keyedDisposables.remove(key)
        if (disposable != null) {
            disposable.an_()
            disposables.b(disposable)
        }
    }

    override fun f() {
        super.f()
        disposables.c()
        // The tag map and flags are emptied after super.f(), so no key survives into later use.
        keyedDisposables.clear()
        flags.clear()
    }

    private class LiveDataObserver<T>(private val onNext: (T) -> Unit) :
        n<T> {
        override fun a(value: T) {
            onNext.invoke(value)
        }

    }

    companion object

}
