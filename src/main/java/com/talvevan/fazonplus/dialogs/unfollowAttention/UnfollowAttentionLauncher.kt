/*
 * Shows the unfollow confirmation dialog on the current AppCompat activity, asking for 5
 * confirming taps when hints are enabled and 50 otherwise.
 */
package com.talvevan.fazonplus.dialogs.unfollowAttention

import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.managers.Preferences

class UnfollowAttentionLauncher(
        private val activityRouter: ActivityRouter
        , private val preferencesManager: Preferences
) {
    fun show() {
        val needClicks = if (preferencesManager.isHintsEnabled())
            5
        else
            50

        // The dialog is shown in the support fragment manager under its class name as the tag.
        activityRouter.runOnAppCompatActivity {
            UnfollowAttentionDialog
                    .create(needClicks)
                    .show(
                            it.supportFragmentManager,
                            UnfollowAttentionDialog::class.java
                                    .name
                    )
        }
    }

    companion object
}
