package com.torbelia.rxbus

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * The app-wide event bus: an event posted from any thread reaches every observer of its class
 * that is subscribed at that moment.
 */
class RxBus {
    private val relay: Relay<Any> = PublishRelay.create<Any>().toSerialized()

    fun post(event: Any) = relay.accept(event)

    fun <T> observe(eventClass: Class<T>): Observable<T> = relay.ofType(eventClass)
}
