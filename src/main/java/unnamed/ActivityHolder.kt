/*
 * Keeps one BaseActivity in a private property and exposes no members.
 */
package unnamed

import com.talvevan.fazonplus.base.BaseActivity

class ActivityHolder(private val activity: BaseActivity)
