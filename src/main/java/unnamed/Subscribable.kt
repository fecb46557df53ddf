package unnamed

import io.reactivex.disposables.Disposable

/**
 * A source of events; each subscriber is called with every event until the disposable is disposed.
 */
interface Subscribable {
    fun subscribe(subscriber: ViewAction<in Event, Unit>): Disposable

    class Event
}
