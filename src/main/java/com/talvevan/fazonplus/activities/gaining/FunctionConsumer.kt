package com.talvevan.fazonplus.activities.gaining

import io.reactivex.functions.Consumer

/** Adapts a Kotlin function to the [Consumer] interface. */
internal class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {
	override fun accept(`object`: Any?) {
		// The function's return value is discarded, since accept returns nothing.
		function.invoke(`object`)
	}
}
