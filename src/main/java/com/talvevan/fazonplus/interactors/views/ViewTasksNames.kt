package com.talvevan.fazonplus.interactors.views

import com.talvevan.fazonplus.service.views.ManualViewTaskService
import com.talvevan.fazonplus.service.views.ViewsServiceRunner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/*
 * The names the manual view task interactor calls, over the members that do the work.
 */

/** The views service's connection state */
internal val ViewsServiceRunner.state: ViewsServiceRunner.ViewsState get() = getState()

/** Keeps the service in the foreground for the given time; then it hides its messages and stops */
internal fun ManualViewTaskService.setTimeout(timeoutMillis: Long) = showForegroundNotification(timeoutMillis)

internal operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
