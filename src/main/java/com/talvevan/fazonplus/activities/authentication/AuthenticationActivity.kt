/*
 * Authentication activity that overrides fragmentProvider with a lambda building a new
 * AuthenticationFragment on each call; onCreate only defers to the base class.
 */
package com.talvevan.fazonplus.activities.authentication

import android.os.Bundle
import com.talvevan.fazonplus.activities.authentication.fragments.AuthenticationFragment
import com.talvevan.fazonplus.base.NavigationBaseActivity

class AuthenticationActivity : NavigationBaseActivity() {

    override val fragmentProvider: () -> AuthenticationFragment =
        { AuthenticationFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
