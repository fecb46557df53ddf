package com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections

import android.support.v7.app.AppCompatActivity
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.managers.Preferences
import utils.KOptional

// The TOP cards' names for the app's preferences and for the activity on screen.

internal val AppComponent.securePrefs: Preferences
    get() = sessionManager

internal fun Preferences.getBoolean(key: String): Boolean = getBoolean2(key, false)

internal fun Preferences.getInt(key: String, def: Int): Int = getInt2(key, def)

internal fun AppComponent.currentActivity(): KOptional<AppCompatActivity> = appSettings.activity

internal val AppComponent.activityProvider: com.talvevan.fazonplus.di.app.ActivityHolder
    get() = appSettings

internal fun com.talvevan.fazonplus.di.app.ActivityHolder.currentActivity(): AppCompatActivity? = activity.value
