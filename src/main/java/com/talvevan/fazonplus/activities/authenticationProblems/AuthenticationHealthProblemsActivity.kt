/*
 * Hosts the sick-authentication screen: the navigation base activity gets its content from a
 * provider that builds a new AuthenticationSickFragment on each call.
 */
package com.talvevan.fazonplus.activities.authenticationProblems

import com.talvevan.fazonplus.base.NavigationBaseActivity
import com.talvevan.fazonplus.fragments.authenticationSick.AuthenticationSickFragment

class AuthenticationHealthProblemsActivity : NavigationBaseActivity() {
    override val fragmentProvider: () -> AuthenticationSickFragment = { AuthenticationSickFragment() }
}
