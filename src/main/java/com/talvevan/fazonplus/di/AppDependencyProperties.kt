package com.talvevan.fazonplus.di

import com.talvevan.fazonplus.di.app.AppComponent

/**
 * AppDependencies read as properties, as the screens and App read them.
 */
val AppDependencies.appComponent: AppComponent
    get() = getAppComponent()

val AppDependencies.isGuest: Boolean
    get() = isGuest()

val AppDependencies.isReady: Boolean
    get() = isReady()
