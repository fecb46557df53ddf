/*
 * Runs Kotlin functions on the main thread after a delay. Each function is wrapped in a
 * FunctionRunnable and posted through one Handler bound to the main looper. Because of that
 * Handler, the code runs on the main thread whichever thread schedules it.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object MainThreadDelayer
{
    private val poster = DelayedPoster()

    fun runDelayed(delay: Long, runnable: () -> Unit)
    {
        poster.postDelayed(delay, runnable)
    }

    class DelayedPoster
    {
        private val handler = Handler(Looper.getMainLooper())

        fun postDelayed(delay: Long, runnable: () -> Unit)
        {
            // The delay is passed straight to Handler.postDelayed, which measures it in
            // milliseconds.
            handler.postDelayed(FunctionRunnable(runnable), delay)
        }
    }
}
