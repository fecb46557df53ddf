/*
 * Wraps the Tapjoy SDK in a process-wide singleton that keeps the application context and the last
 * user ID. initialize must run first, because connectTapjoy fails its check while appContext is
 * null. launchSetUserId runs on the IO pool: it reconnects with backoff if the SDK reports no
 * connection, then sends the user ID with backoff unless that same ID was already confirmed.
 * Listener callbacks become suspending calls, and the user ID callbacks update userId and
 * connected.
 */
package com.talvevan.fazonplus.managers

import android.annotation.SuppressLint
import android.content.Context
import com.talvevan.fazonplus.utils.CoroutineUtils.ioPool
import com.talvevan.fazonplus.utils.retryWithBackoff
import com.tapjoy.TJConnectListener
import com.tapjoy.TJEarnedCurrencyListener
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.TJVideoListener
import com.tapjoy.Tapjoy
import java.io.IOException
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.suspendCancellableCoroutine

@SuppressLint("StaticFieldLeak")
object TapjoyManager{

    /**
     * Set only by initialize; the connect retries need it.
     */
    private var appContext: Context? = null

    private var userId: String? = null

    /**
     * True only after onSetUserIDSuccess; login and a failed set both clear it.
     */
    private var connected: Boolean = false

    /**
     * Asks the SDK directly, unlike connected, which tracks the user ID rather than the
     * connection.
     */
    val isTapjoyConnected: Boolean
        get() = Tapjoy.isConnected()

    @Synchronized
    fun initialize(context: Context) {

        this.appContext = context

        Tapjoy.setDebugEnabled(false)
        // No listener is passed, so success is not awaited here; launchSetUserId checks
        // isTapjoyConnected later.
        Tapjoy.connect(
            context, "YOUR_TAPJOY_SDK_KEY"
        )
    }

    @Synchronized
    fun login(userID: String) {

        this.userId = userID
        this.connected = false

        // The SDK is not asked to confirm here, and connected is cleared, so launchSetUserId still
        // sends the ID.
        Tapjoy.setUserLevel(0)

        Tapjoy.setUserID(userID)
    }

    /**
     * Success resumes with Unit and failure throws IOException; the isActive checks drop callbacks
     * that arrive after cancellation.
     */
    private suspend fun connectTapjoy() =

        suspendCancellableCoroutine<Unit> { continuation ->

            val context = appContext
            check(context != null) { "Not initiated!" }

            Tapjoy.connect(
                context,
                "YOUR_TAPJOY_SDK_KEY",
                null,
                object : TJConnectListener {
                    override fun onConnectFailure() {
                        if (continuation.isActive) {
                            continuation.resumeWithException(IOException())
                        }
                    }

                    override fun onConnectSuccess() {
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                }

            )
        }

    private suspend fun setUserIdSuspend(userId: String) =

        suspendCancellableCoroutine<Unit> { continuation ->

            Tapjoy.setUserID(
                userId,
                object : TJSetUserIDListener {
                    override fun onSetUserIDSuccess() {

                        connected = true
                        this@TapjoyManager.userId = userId

                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onSetUserIDFailure(error: String) {

                        connected = false
                        this@TapjoyManager.userId = null

                        if (continuation.isActive) {
                            continuation.resumeWithException(IOException(error))
                        }
                    }
                })
        }

    /**
     * Example: after login("a") clears connected, launchSetUserId("a") sends "a"; once that
     * succeeds, a second call with "a" skips the send, while "b" sends again.
     */
    fun launchSetUserId(userID: String): Deferred<Unit> = async(ioPool) {

        if (!isTapjoyConnected) {
            retryWithBackoff(maxDelay = 5000) {
                connectTapjoy()
            }
        }
        if (this@TapjoyManager.userId != userID || !connected) {
            retryWithBackoff(maxDelay = 5000) {
                setUserIdSuspend(userID)
            }
        }
    }

    fun setVideoListener(listener: TJVideoListener?) {
        Tapjoy.setVideoListener(listener)
    }

    fun setEarnedCurrencyListener(listener: TJEarnedCurrencyListener?) {
        Tapjoy.setEarnedCurrencyListener(listener)
    }

    fun getPlacement(placementName: String, listener: TJPlacementListener): TJPlacement {

        val placement: TJPlacement = Tapjoy.getPlacement(placementName, listener)

        return placement
    }
}
