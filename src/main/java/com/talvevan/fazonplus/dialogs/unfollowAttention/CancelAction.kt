package com.talvevan.fazonplus.dialogs.unfollowAttention

import android.view.View
import com.talvevan.fazonplus.di.ComponentsManagerImpl

/**
 * Handler for the first link in the commission message. It stops the gaining of every account.
 */
object CancelAction : (View) -> Unit {
    override fun invoke(p1: View) {
        ComponentsManagerImpl.getAppComponent().getGsHelper().flush().subscribe({}, {})
    }
}
