/*
 * Hosts a single fragment chosen at launch. createIntent stores the fragment class name and
 * optional arguments in the intent, and fragmentProvider reads them back to build the fragment.
 */
package com.talvevan.fazonplus.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

class FragmentsActivity : UserNavigationBaseActivity() {
    companion object {

        private const val FRAGMENT_CLASS_NAME = "fragment_class_name"
        private const val FRAGMENT_ARGUMENTS = "fragment_arguments"

        fun createIntent(intent: Intent, cls: Class<out Fragment>, args: Bundle? = null): Intent {
            intent.putExtra(FRAGMENT_CLASS_NAME, cls.name)
            args?.let { intent.putExtra(FRAGMENT_ARGUMENTS, args) }
            return intent
        }
    }

    override val fragmentProvider: () -> Fragment = {
        val className = intent.extras!!.getString(FRAGMENT_CLASS_NAME)
        val arguments: Bundle? = intent.extras!!.getBundle(FRAGMENT_ARGUMENTS)

        (Class.forName(className).newInstance() as Fragment).apply {
            arguments?.let { this.arguments = arguments }
        }
    }
}
