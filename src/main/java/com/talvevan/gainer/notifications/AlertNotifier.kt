/*
 * Shows and clears this app's status-bar notifications, and turns errors into user-facing alerts.
 * Each public method is synchronized, then hands its work to a UI coroutine before it touches the
 * NotificationManager. Errors are routed by type to one of three fixed notification ids, so a
 * newer alert of the same kind replaces the older one. Every notification is posted to one
 * channel, which is registered the first time something is posted on Android O or newer.
 */
package com.talvevan.gainer.notifications

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import unnamed.AppComponents
import unnamed.AppResources.DrawableResources
import unnamed.AppResources.StringResources
import unnamed.Settings
import java.io.IOException

class AlertNotifier(private val context: Context, private val resourcesRepository: Settings) : Notifier {
    /**
     * Becomes true once the channel is registered, and stays true for the life of this instance,
     * so registration happens at most once per instance.
     */
    private var channelCreated: Boolean = false
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Synchronized
    override fun clearNotifications() {
        // Removes every notification this app has posted, not only those with ids 101 to 103.
        runOnUiThread { notificationManager.cancelAll() }
    }

    @Synchronized
    override fun showNotification(message: String) {
        // With the fixed id 103, a new message replaces the one shown before instead of stacking
        // beside it.
        runOnUiThread { postNotification(103, buildDefaultNotification(message)) }
    }

    @Synchronized
    override fun showError(thr: Throwable) {
        // The lock covers only the scheduling; the routing below runs later on the UI thread.
        runOnUiThread {
            when (thr) {
                is OtherJsMethodResultException -> {
                    // Result code -201 gets the not-authenticated alert (id 101); any other result
                    // code gets the generic alert (id 102).
                    when (thr.result.resultCode) {
                        -201 -> {
                            showNotAuthenticatedNotification()
                        }
                        else -> {
                            postAlert(102,
                                        resourcesRepository[StringResources.gs_notification_msg_smt_went_wrong_title],
                                        resourcesRepository[StringResources.gs_notification_msg_smt_went_wrong_message])
                        }
                    }
                }
                is IOException -> {
                    // I/O failures are not shown
                }
                else -> {
                    // Any throwable that is neither a JS result failure nor an IOException gets
                    // the generic alert.
                    postAlert(102,
                                resourcesRepository[StringResources.gs_notification_msg_smt_went_wrong_title],
                                resourcesRepository[StringResources.gs_notification_msg_smt_went_wrong_message])
                }
            }
        }
    }

    private fun showNotAuthenticatedNotification() {
        val clickIntent = Intent().apply {
            // Tapping opens the launcher activity, and the CLEAR_TASK and NEW_TASK flags first
            // clear any existing task, so the app starts fresh from its entry screen.
            component = ComponentName(AppComponents.packageName(), AppComponents.launcherActivityName())
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        }
        postAlert(101,
                    resourcesRepository[StringResources.gs_notification_msg_not_authenticated_title],
                    resourcesRepository[StringResources.gs_notification_msg_not_authenticated_message],
                    clickIntent)
    }

    private fun postAlert(id: Int, title: String, message: String, intent: Intent? = null) {
        // The channel must exist before notify on Android O and newer, so it is created first.
        createChannelIfNeeded()
        notificationManager.notify(id, buildNotification(title, message, intent))
    }

    private fun postNotification(id: Int, notification: Notification) {
        createChannelIfNeeded()
        notificationManager.notify(id, notification)
    }

    private fun buildDefaultNotification(message: String, intent: Intent? = null) =
            buildNotification(resourcesRepository[StringResources.gs_notification_message_title], message, intent)

    private fun buildNotification(title: String, message: String, intent: Intent?): Notification {
        // When no intent is passed, tapping brings the main activity forward, reusing an existing
        // instance instead of stacking a new one.
        val clickIntent = intent
                ?: Intent().apply {
                    addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    component = ComponentName(AppComponents.packageName(), AppComponents.mainActivityName())
                }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and updates
        // its extras instead of creating a second one.
        val pendingIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // "GS_ALERTS" must equal the channel id used in createChannelIfNeeded. On O and newer the
        // channel's settings apply; priority 0 and the vibration pattern matter only on older
        // releases.
        return NotificationCompat.Builder(context, "GS_ALERTS")
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(0)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
                .setSmallIcon(DrawableResources.ic_gs_status_bar_error)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, DrawableResources.img_gs_notification_large_error))
                .setContentTitle(title)
                .build()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannelIfNeeded() {
        // Releases older than O have no notification channels, so nothing is registered there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelCreated) return
        channelCreated = true
        val channelName = "Fazon+"
        val notificationChannel = NotificationChannel("GS_ALERTS", channelName, NotificationManager.IMPORTANCE_LOW)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun runOnUiThread(block: () -> Unit) {
        // The caller returns at once; the block runs later on the main thread.
        launch(UI) { block() }
    }
}
