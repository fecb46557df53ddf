package com.talvevan.fazonplus.mvp

import android.os.Bundle
import com.arellomobile.mvp.b

//Класс делигат который хранит делегат презинтера и передает ему события жизненного цикла
class PresenterDelegate<T> {

    /**
     * Null until initPresenter is called. Every forwarding method does nothing while it is null.
     */
    private var presenterHolder: b<T>? = null

    private var created = false

    /**
     * Throws once created is set. Otherwise a later call replaces the earlier holder.
     */
    fun initPresenter(delegate: b<T>?) {
        if (created) {
            throw IllegalStateException("Already created!")
        }
        presenterHolder = delegate
    }

    fun restoreState(bundle: Bundle?) {
        if (presenterHolder != null) {
            presenterHolder!!.a(bundle)
        }
    }

    fun saveState(outState: Bundle) {
        if (presenterHolder != null) {
            presenterHolder!!.b(outState)
        }
    }

    fun attachPresenter() {
        if (presenterHolder != null) {
            presenterHolder!!.b()
        }
    }

    fun detachPresenter() {
        if (presenterHolder != null) {
            presenterHolder!!.c()
        }
    }

    fun destroyView() {
        if (presenterHolder != null) {
            presenterHolder!!.e()
        }
    }
    fun destroyPresenter() {
        if (presenterHolder != null) {
            presenterHolder!!.d()
        }
    }
}
