/*
 * Adapts a ViewAction to an RxJava Consumer by invoking it with each event.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class InvokingConsumer(private val callback: ViewAction<in Subscribable.Event, *>) : Consumer<Subscribable.Event> {
    override fun accept(event: Subscribable.Event) {
        callback(event)
    }
}
