package com.talvevan.fazonplus.dialogs.unfollowAttention

import android.view.View
import com.talvevan.fazonplus.di.ComponentsManagerImpl

/**
 * Handler for the first link in the commission message. It calls cancel() on the app-wide gaining
 * controller.
 */
object CancelAction : (View) -> Unit {
    override fun invoke(p1: View) {
        ComponentsManagerImpl.getAppComponent().getGainingController().cancel()
    }
}
