package com.talvevan.fazonplus.activities.viewsTasksIntro

import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import java.io.Serializable

/*
 * The names the views-tasks intro calls, over the members that do the work.
 */

internal val AppDependencies.appComponent: AppComponent get() = getAppComponent()

/** The server's properties as the app last loaded them */
internal fun AppComponent.serverPropertiesStorage() = getSyncRepository()

internal fun <T : Serializable> ValueStorage<T>.currentValue(): T = getValue()
