package com.talvevan.fazonplus.dialogs.unfollowAttention

import android.view.View
import com.talvevan.fazonplus.di.ComponentsManagerImpl

/**
 * Handler for the second link in the commission message. It calls pause() on the app-wide gaining
 * controller.
 */
object PauseAction : (View) -> Unit {
    override fun invoke(p1: View) {
        ComponentsManagerImpl.getAppComponent().getGainingController().pause()
    }
}
