/*
 * Ties an MvpDelegate to the activity lifecycle: create with it, attach on start, detach on stop,
 * and save its state with the instance state.
 */
package com.dorteza.android.common.activities

import android.os.Bundle
import com.arellomobile.mvp.MvpDelegate

open class MoxyActivity : CommonActivity() {

    protected val delegate: MvpDelegate<MoxyActivity> by lazy {
        MvpDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so the delegate gets the saved
        // state to restore from.
        if (savedInstanceState != null) {
            delegate.onCreate(savedInstanceState)
        } else {
            delegate.onCreate()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        delegate.onAttach()
    }

    override fun onStop() {
        super.onStop()
        delegate.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy without finishing, such as recreation after rotation, skips delegate teardown.
        if (isFinishing) {
            delegate.onDestroy()
        }
    }
}
