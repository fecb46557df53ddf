/*
 * Combines several JS result interceptors into one. Each receives the same result in the order
 * passed in, and a Throwable from any of them is caught so the rest still run.
 */
package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

class ResponseInterceptorChain(private vararg val interceptors: JsMethodResultInterceptor) : JsMethodResultInterceptor {

    override fun intercept(result: JsMethodResult) {
        for (interceptor in interceptors) {
            try {
                interceptor.intercept(result)
            } catch (t: Throwable) {
                // The failure is written to the file log only when the logger has started;
                // otherwise it is dropped silently.
                if (RMLogManager.isStarted())
                    FileLogger.errorWithThrowable(
                        "BaseResponseInterceptor",
                        interceptor::class.java.name,
                        t
                    )
            }
        }
    }

    companion object
}
