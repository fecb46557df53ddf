/*
 * Keeps one RegisterBundleActivity in a private property and exposes no members.
 */
package unnamed

import com.talvevan.fazonplus.activities.registerBundle.RegisterBundleActivity

class RegisterBundleHolder(private val activity: RegisterBundleActivity)
