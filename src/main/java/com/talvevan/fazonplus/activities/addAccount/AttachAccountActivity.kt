/*
 * Hosts the account attach flow: it hands AttachAccountFragment to its base activity as the
 * fragment factory, and it clears WebView cookies on a fresh start so the web login does not reuse
 * a previous session.
 */
package com.talvevan.fazonplus.activities.addAccount

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.talvevan.fazonplus.activities.addAccount.fragments.AttachAccountFragment
import com.talvevan.fazonplus.base.UserNavigationBaseActivity

class AttachAccountActivity : UserNavigationBaseActivity() {

    companion object {
        /**
         * AttachAccountScreens copies these step numbers.
         */
        const val webViewStep = 3
        const val serverStep = 4
        const val confirmStep = 5
    }

    override val fragmentProvider = ::AttachAccountFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cookies are cleared only on a fresh start, not when the activity is recreated
        if (savedInstanceState == null) {
            clearCookies()
        }
        // Cookies are cleared before the base activity runs its own setup.
        super.onCreate(savedInstanceState)
    }

    private fun clearCookies() {
        // Creates the cookie sync manager before the CookieManager calls that follow.
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().removeAllCookie()
        CookieManager.getInstance().removeSessionCookie()
    }
}
