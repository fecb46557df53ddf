/*
 * Implements the dev-tools contract over a StateStore made by the injected factory and exposed
 * through getSource. bindClickView wraps a View in ViewClickBinder and passes it to
 * bindTapCounter. That listener counts rapid taps and, after enough of them, shows an empty dialog
 * fragment on the current AppCompat activity.
 */
package com.talvevan.fazonplus.devTools

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.LinearLayout
import com.torbelia.secured.SecuredString
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.interactors.DelegatingResourceSource
import com.talvevan.fazonplus.interactors.StateStore
import com.talvevan.fazonplus.interactors.StateStoreFactory

class DevToolsPresenter(
    private val context: Context,
    private val router: ActivityRouter,
    stateHolderFactory: StateStoreFactory
) : DevToolsContract, DelegatingResourceSource<DevToolsContract.State> {

    private var opened: Boolean = false

    val stateStore: StateStore<DevToolsContract.State> =
        stateHolderFactory.createStateStore(DevToolsContract.State.DEFAULT)

    override fun getSource() = stateStore

    /**
     * isRestricted returns false, so this equals opened.
     */
    override fun isDevToolsVisible(): Boolean {
        return opened || isRestricted()
    }

    fun isRestricted(): Boolean {
        return false
    }

    override fun bindClickView(view: View) {
        bindTapCounter(ViewClickBinder(view))
    }

    override fun bindTapCounter(view: DevToolsContract.ClickBinder) {
        // When opened is set, no listener is attached.
        if (opened) {
            return
        }
        // The counter and timestamp live in the listener closure, one pair per binding. Because
        // clickTime starts at bind time, a first tap that comes more than 300 ms later only resets
        // the run.
        var clicks = 0
        var clickTime = System.currentTimeMillis()

        view.bindClick {
            // A tap less than 300 ms after the previous one extends the run. Example: after a
            // pause, quick taps raise clicks to 26, and the 27th quick tap shows the dialog and
            // resets clicks to 0.
            if (clickTime + 300L > System.currentTimeMillis()) {
                if (clicks > 25) {
                    clicks = 0
                    router.runOnAppCompatActivity {
                        DevToolsDialogFragment().show(it.supportFragmentManager, DevToolsDialogFragment::class.java.name)
                    }
                } else {
                    clicks++
                }
            } else {
                clicks = 0
            }
            clickTime = System.currentTimeMillis()
        }
    }

    class DevToolsDialogFragment : DialogFragment() {

        /**
         * setupDialog is a restricted support-library API, hence the lint suppression.
         */
        @SuppressLint("RestrictedApi")
        override fun setupDialog(dialog: Dialog, style: Int) {
            super.setupDialog(dialog, style)
            dialog.setContentView(createContentView())
        }

        private fun createContentView(): View {
            return LinearLayout(activity)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearCache()
        }

        fun clearCache() {
            cache?.clear()
        }

        private var cache: HashMap<Any, Any>? = null

        companion object {

            private const val MAX_TAPS = 10

            private val secretKey = SecuredString.of("YOUR_DEV_TOOLS_SECRET")

        }
    }

}
