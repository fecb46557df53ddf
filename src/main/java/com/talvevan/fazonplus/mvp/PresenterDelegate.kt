/*
 * Holds an optional MvpDelegate and forwards the host's lifecycle calls to it. initPresenter must
 * come first, because until a non-null delegate is set every other method does nothing.
 */
package com.talvevan.fazonplus.mvp

import android.os.Bundle
import com.arellomobile.mvp.MvpDelegate

//Класс делигат который хранит делегат презинтера и передает ему события жизненного цикла
class PresenterDelegate<T> {

    private var presenterHolder: MvpDelegate<T>? = null

    private var created = false

    /**
     * Passing null clears the delegate, which turns all forwarding calls into no-ops.
     */
    fun initPresenter(delegate: MvpDelegate<T>?) {
        if (created) {
            throw IllegalStateException("Already created!")
        }
        presenterHolder = delegate
    }

    /**
     * The bundle may be null and is passed to the delegate's onCreate as is.
     */
    fun restoreState(bundle: Bundle?) {
        if (presenterHolder != null) {
            presenterHolder!!.onCreate(bundle)
        }
    }

    fun saveState(outState: Bundle) {
        if (presenterHolder != null) {
            presenterHolder!!.onSaveInstanceState(outState)
        }
    }

    fun attachPresenter() {
        if (presenterHolder != null) {
            presenterHolder!!.onAttach()
        }
    }

    fun detachPresenter() {
        if (presenterHolder != null) {
            presenterHolder!!.onDetach()
        }
    }

    fun destroyView() {
        if (presenterHolder != null) {
            presenterHolder!!.onDestroy()
        }
    }
    fun destroyPresenter() {
        if (presenterHolder != null) {
            presenterHolder!!.onDestroyView()
        }
    }
}
