/*
 * Event hub backed by a BehaviorRelay, so each new subscriber first receives the latest event, if
 * any, and then later ones; subscribe wraps the given ViewAction in an InvokingConsumer.
 */
package unnamed

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class EventBus : Subscribable {

    companion object {

    }

    private val lock = Any()
    private val cache = hashMapOf<String, Counters>()

    private val publisher = BehaviorRelay.create<Subscribable.Event>()

    fun observe(): Observable<Subscribable.Event> {
        return publisher
    }

    override fun subscribe(subscriber: ViewAction<in Subscribable.Event, Unit>): Disposable =
        observe().subscribe(InvokingConsumer(subscriber))
}
