package com.talvevan.fazonplus.activities.viewsTasks.fragments

import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import com.talvevan.fazonplus.activities.viewsTasks.mvvm.ManualViewTasksFeatureViewModel
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.interactors.ResourceSource
import com.talvevan.fazonplus.interactors.StateUpdates
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import io.reactivex.Observable
import java.io.Serializable
import unnamed.ManualViewTasksComponent

/*
 * The names the manual view tasks screen calls, over the members that do the work.
 */

/** The stored value now, then its changes */
internal fun <T : Serializable> ValueStorage<T>.observeWithStart() = observeWithStart(null)

/** The state's updates on the main thread, the current one first */
internal fun <T : Any> ResourceSource<T>.observeState(): Observable<StateUpdates<T>> = observeCachedResults()

internal val <T : Any> StateUpdates<T>.current: T get() = new

internal val ManualViewTasksFeatureViewModel.component: ManualViewTasksComponent get() = getComponent()

internal val ManualViewTasksFeatureViewModel.isAvailable: Boolean get() = isAvailable()

internal fun ManualViewTasksComponent.newMvpManualViewTasksPresenter() = getManualViewTasksPresenter()

internal fun ManualViewTasksComponent.analyticsTrackService() = getAnalytics()

internal fun Fragment.inflate(@LayoutRes layoutId: Int) = unnamed.inflate(this, layoutId)

internal fun AnalyticsTracker.track(event: String) = logEvent(event)
