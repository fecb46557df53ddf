/*
 * Holds one namespace string; data-class equality and hashing use only it.
 */
package unnamed

data class NotAuthenticatedEvent(val namespace: String)
