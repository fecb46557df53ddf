/*
 * A click listener that does nothing; registering it still makes a view clickable.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // noop
    }
}
