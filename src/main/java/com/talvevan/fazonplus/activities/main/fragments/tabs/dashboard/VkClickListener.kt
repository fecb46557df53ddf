/*
 * Singleton click handler whose onClick returns without doing anything.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import android.view.View

object VkClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
