/*
 * Gives a throwable's message, or an empty string when it has none.
 */
package unnamed

val Throwable.messageOrEmpty get():String = message.orEmpty()
