/*
 * Opens the Instagram user dialog for a short link on whichever activity the ActivityHolder
 * currently holds.
 */
package com.talvevan.fazonplus.dialogs.instagram

import com.talvevan.fazonplus.di.app.ActivityHolder

class InstagramUserDialogNavigator(private val activityProvider: ActivityHolder) {
    fun showInstagramUserDialog(shortLink: String) {
        activityProvider.activity.let {
            InstagramUserDialogFragment.show(it, shortLink)
        }
    }
}
