package com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs

import android.support.v7.app.AppCompatActivity
import com.talvevan.fazonplus.di.app.ActivityHolder
import com.talvevan.fazonplus.di.app.AppComponent

// The TOP sheets open themselves over the activity on screen, if there is one.

internal fun AppComponent.activityProvider(): ActivityHolder = appSettings

internal fun ActivityHolder.withActivity(block: AppCompatActivity.() -> Unit) {
    activity.map(block)
}
