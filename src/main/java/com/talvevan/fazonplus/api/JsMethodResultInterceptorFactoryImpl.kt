/*
 * Builds a result interceptor for each namespace. It posts a NotAuthenticatedEvent with that
 * namespace on the RxBus when a result's code maps to either not-authenticated SDK error. A
 * debug-gated object that logs results is also defined.
 */
package com.talvevan.fazonplus.api

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor
import unnamed.NotAuthenticatedEvent

internal class JsMethodResultInterceptorFactoryImpl(
    private val rxBus: com.torbelia.rxbus.RxBus
) : InterceptorProvider {

    companion object {
        private val loggingInterceptor = LoggingInterceptor
    }

    /**
     * Each call builds a new interceptor that captures the namespace. Codes other than the two
     * not-authenticated errors do nothing.
     */
    override fun getInterceptor(namespace: String): JsMethodResultInterceptor = JsMethodResultInterceptor {
        when (SDKErrors.fromCode(it.resultCode)) {
            SDKErrors.API_ERRORS_NOT_AUTHENTICATED,
            SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED -> {
                if (com.torbelia.rmlogger.RMLogManager.isDebugEnabled()) {
                    com.torbelia.rmlogger.FileLogger.error("JsMethodResultInterceptorFactoryImpl", "Unauthorized by namespace = $namespace!")
                }
                rxBus.post(NotAuthenticatedEvent(namespace))
            }
        }
    }

    private object LoggingInterceptor : JsMethodResultInterceptor {
        /**
         * Writes the whole result to the file log only when debug logging is enabled.
         */
        override fun intercept(result: JsMethodResult) {
            if (com.torbelia.rmlogger.RMLogManager.isDebugEnabled()) {
                com.torbelia.rmlogger.FileLogger.debug("JsMethodResultInterceptorFactoryImpl", "result: $result")
            }
        }
    }
}
