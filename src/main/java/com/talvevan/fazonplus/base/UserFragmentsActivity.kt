/*
 * Host activity that shows a fragment named in its launch intent. createIntent stores the
 * fragment's class name and optional arguments as extras. fragmentProvider reads them back to
 * rebuild the fragment when the base activity asks for its first screen.
 */
package com.talvevan.fazonplus.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

class UserFragmentsActivity : UserNavigationBaseActivity() {

    companion object {
        private const val FRAGMENT_CLASS_NAME_KEY = "fragment_class_name"
        private const val FRAGMENT_ARGUMENTS_KEY = "fragment_arguments"
        /**
         * Fills the given intent in place and returns it; when args is null, the arguments extra
         * is left out.
         */
        fun createIntent(intent: Intent, clazz: Class<out Fragment>, args: Bundle?): Intent {
            intent.putExtra(FRAGMENT_CLASS_NAME_KEY, clazz.name)
            if (args != null) {
                intent.putExtra(FRAGMENT_ARGUMENTS_KEY, args)
            }
            return intent
        }
    }

    /**
     * Needs the intent extras present, or the !! throws. Class.forName fails for an unknown name,
     * and newInstance needs a public no-argument constructor.
     */
    override val fragmentProvider: () -> Fragment = {

        val currentIntent = intent
        val fragmentClassName = currentIntent.extras!!.getString(FRAGMENT_CLASS_NAME_KEY)

        val arguments = intent.extras!!.getBundle(FRAGMENT_ARGUMENTS_KEY)
        val fragmentClass = Class.forName(fragmentClassName)
        val fragment = fragmentClass.newInstance() as Fragment
        if (arguments != null) {
            fragment.arguments = arguments
        }
        fragment
    }


}
