/*
 * Server authentication retry delay and count, each overridable by remote values.
 */
package com.talvevan.fazonplus.model.properties

class ServerAuthProperties: RemoteProperties() {
    val retry_timeout_millis by Delegate("auth.server.retry_timeout_millis", 2000L)
    val retry_count by Delegate("auth.server.retry_count", 10)
}
