/*
 * Runs a bound Android service that keeps a foreground notification up for a given time and shows
 * custom toasts about a view task's progress. A client binds, reaches the instance through
 * LocalBinder, calls showForegroundNotification with a timeout, then passes ViewTaskMessage values
 * to showMessage. The service keeps a reference to only one toast: showToast cancels the previous
 * toast before showing a new one. A coroutine on the UI dispatcher waits out the timeout, then
 * dismisses the toast, removes the notification and stops the service. onDestroy cancels that
 * coroutine and any toast.
 */
package com.talvevan.fazonplus.service.views

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v4.app.NotificationCompat
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.views.ManualViewTask
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.tintDrawable
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import unnamed.ColorUtil
import unnamed.ResourceUtils
import unnamed.SpanBuilder
import unnamed.TypefaceHelper

class ManualViewTaskService : Service() {
    companion object {

    }

    /**
     * The toast currently on screen; showToast replaces it, and dismissToast, hideNotification and
     * onDestroy cancel and clear it.
     */
    private var toast: Toast? = null
    private var toastJob: Job? = null
    /**
     * Timeout coroutine from showForegroundNotification; cancelled on a new call and in onDestroy
     * so that only the latest timeout stops the service.
     */
    private var foregroundJob: Job? = null

    private val notificationManagerLazy = lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Makes sure the notification channel is registered only once per service instance on Android
     * O and later.
     */
    private var channelCreated = false

    override fun onBind(intent: Intent?): IBinder = createBinder(intent)

    /**
     * Each bind hands the client a new LocalBinder that exposes this service instance.
     */
    fun createBinder(intent: Intent?) = LocalBinder(this)

    override fun onDestroy() {
        super.onDestroy()

        foregroundJob?.cancel()
        foregroundJob = null

        toast?.cancel()
        toast = null
    }

    fun showForegroundNotification(timeoutMillis: Long) {
        // From Android O a notification must name a channel, so the channel is created on first
        // use; earlier versions ignore the id, so an empty one is passed.
        val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!channelCreated) {
                        channelCreated = true

                        val channel = NotificationChannel("fazonplus_views", "FazonPlus", NotificationManager.IMPORTANCE_DEFAULT).apply {
                            enableVibration(false)
                            enableLights(true)
                            lightColor = ResourceUtils.getColor(R.color.accent)
                            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                        }
                        notificationManager.createNotificationChannel(channel)
                    }

                    "fazonplus_views"
                } else {
                    ""
                }

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setWhen(System.currentTimeMillis())
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)

        builder.setTicker(this.getString(R.string.service_views_notification_ticker))
        builder.setContentTitle(this.getString(R.string.service_views_notification_title))
        builder.setContentText(this.getString(R.string.service_views_notification_text))

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.img_notification_background_views)!!
        builder.setLargeIcon(bitmap)
        builder.setSmallIcon(R.mipmap.img_status_bar_views)

        // Shows the elapsed time since the setWhen timestamp instead of a fixed time.
        builder.setUsesChronometer(true)

        // Promotes the service to the foreground with notification id 1; a repeat call with the
        // same id replaces the existing notification.
        startForeground(1, builder.build())

        // Cancelling the earlier timer first means repeated calls restart the countdown rather
        // than stacking several stops.
        foregroundJob?.cancel()
        // The UI dispatcher keeps the toast and notification calls on the main thread, and delay
        // suspends without blocking it.
        foregroundJob = launch(UI) {
            println("FUCK 1")
            delay(timeoutMillis)
            println("FUCK 2")

            dismissToast()
            hideNotification()

            // For a service that is also bound, the system destroys it only after every client has
            // unbound as well.
            stopSelf()
        }
    }

    fun hideNotification() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true)

        toast?.cancel()
        toast = null
    }

    fun showMessage(message: ManualViewTaskService.ViewTaskMessage) {
        // Each case builds a fresh long-duration Toast whose custom view comes from
        // buildToastView, then hands it to showToast.
        when (message) {
            is ViewTaskMessage.Complete -> {
                val toast = Toast(this)
                val string = getString(R.string.service_views_complete_message)
                // Swaps the "[icon]" marker in the completion text for a tinted vector drawable.
                toast.view = buildToastView(SpanBuilder.withImageTag(
                        string,
                        "[icon]",
                        VectorDrawableCompat.create(resources, R.drawable.ic_karma_simple_white_14dp, theme)!!
                                .tintDrawable(Color.parseColor("#2FA690"))
                ))
                toast.duration = Toast.LENGTH_LONG
                showToast(toast)
            }
            is ViewTaskMessage.TIMER -> {
                val toast = Toast(this)
                // Plain text substitution: remainsSeconds 5 turns "[amount]" into "5".
                toast.view = buildToastView(getString(R.string.service_views_timer_message).replace("[amount]", message.remainsSeconds.toString()))
                toast.duration = Toast.LENGTH_LONG
                showToast(toast)
            }
            is ViewTaskMessage.PREPARING -> {
                val toast = Toast(this)
                // The value of this when becomes the toast text, so every ProofType needs a
                // branch; each branch replaces its own icon marker and "[alarm]" with drawables.
                toast.view = buildToastView(when (message.proofType) {
                    ManualViewTask.ProofType.LIKE -> SpanBuilder.spanBuilder(getString(R.string.service_views_preparing_message_proof_like))
                            .withImageTag("[like]", VectorDrawableCompat.create(resources, R.drawable.ic_likes_white_14dp, theme)!!
                                    .tintDrawable(ResourceUtils.getColor(R.color.red_500)))
                            .withImageTag("[alarm]", VectorDrawableCompat.create(resources, R.drawable.ic_alarm_white_14dp, theme)!!)
                            .build()

                    ManualViewTask.ProofType.BOOKMARK -> SpanBuilder.spanBuilder(getString(R.string.service_views_preparing_message_proof_bookmark))
                            .withImageTag("[bookmark]", VectorDrawableCompat.create(resources, R.drawable.ic_bookmark_white_14dp, theme)!!
                                    .tintDrawable(ResourceUtils.getColor(R.color.red_500)))
                            .withImageTag("[alarm]", VectorDrawableCompat.create(resources, R.drawable.ic_alarm_white_14dp, theme)!!)
                            .build()
                })
                toast.duration = Toast.LENGTH_LONG
                showToast(toast)
            }
        }
    }

    private fun showToast(toast: Toast) {
        // Cancels the previous toast so that messages replace each other instead of queueing.
        this.toast?.cancel()
        this.toast = toast

        toastJob?.cancel()
        toastJob = null
        toast.show()
    }

    fun dismissToast() {
        toastJob?.cancel()
        toastJob = null

        toast?.cancel()
        toast = null
    }

    /**
     * A Toast made with its constructor has no view of its own, so each message sets the one built
     * here: a 300dp-wide frame with 16dp padding, a rounded dark background and centered white
     * 14sp text.
     */
    private fun buildToastView(text: CharSequence): View {
        return FrameLayout(this).apply {
            setPadding(ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp())
            layoutParams = FrameLayout.LayoutParams(
                    ScreenDimens.get300dp(),
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )

            val backgroundDrawable = GradientDrawable().apply {
                // Black at 87% opacity keeps the white text readable over any screen content.
                setColor(ColorUtil.withAlpha(Color.BLACK, 0.87f))
                cornerRadius = ScreenDimens.get8dpf()
            }
            ViewUtils.setBackgroundDrawableCompat(this, backgroundDrawable)

            addView(TextView(this@ManualViewTaskService).apply {
                setText(text)

                textSize = 14f
                setTextColor(Color.WHITE)

                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
            }, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })
        }
    }

    /**
     * Resolved on first use, so the system service is looked up only when a channel is actually
     * created.
     */
    private val notificationManager: NotificationManager
        get() = notificationManagerLazy.value

    /**
     * Sealed, so the when in showMessage must handle every message kind: a countdown, a preparing
     * hint for a proof type, or completion.
     */
    sealed class ViewTaskMessage {
        data class TIMER(val remainsSeconds: Int) : ViewTaskMessage()
        data class PREPARING(val proofType: ManualViewTask.ProofType): ViewTaskMessage()
        object Complete : ViewTaskMessage()
    }

    /**
     * Gives clients that bind inside the same process direct access to the service instance.
     */
    class LocalBinder(val service: ManualViewTaskService): Binder()
}
