/*
 * Each click of the attached View invokes the BoolSupplier action.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import android.view.View
import unnamed.BoolSupplier

internal class ActionClickListenerAlt constructor(private val action: BoolSupplier<*>)
  : View.OnClickListener  {
    override fun onClick(view: View) {
        // Any value it returns is ignored.
        action.invoke()
    }
}
