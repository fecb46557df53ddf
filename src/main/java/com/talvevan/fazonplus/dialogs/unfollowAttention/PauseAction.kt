package com.talvevan.fazonplus.dialogs.unfollowAttention

import android.view.View
import com.talvevan.fazonplus.di.ComponentsManagerImpl

/**
 * Handler for the second link in the commission message. It stops the gaining of the current
 * account.
 */
object PauseAction : (View) -> Unit {
    override fun invoke(p1: View) {
        val appComponent = ComponentsManagerImpl.getAppComponent()
        appComponent.getAccountsRepository().getCurrentAccount()?.let {
            appComponent.getGsHelper().resetUser(it.namespace).subscribe({}, {})
        }
    }
}
