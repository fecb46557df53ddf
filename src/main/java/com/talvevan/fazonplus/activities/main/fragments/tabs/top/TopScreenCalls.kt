package com.talvevan.fazonplus.activities.main.fragments.tabs.top

import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AppCompatActivity
import com.talvevan.fazonplus.createMessageHandler
import com.talvevan.fazonplus.model.RichUserMessage

/**
 * The message handler of the TOP screen's coordinator layout, in the form the screen calls it.
 */
internal fun createMessageHandler(activity: AppCompatActivity, coordinatorLayout: CoordinatorLayout): (RichUserMessage) -> Unit =
        activity.createMessageHandler(coordinatorLayout)
