package com.talvevan.gainer.notifications

/**
 * Notifications of the gaining service. clearNotifications removes the shown ones.
 */
interface Notifier {
    fun clearNotifications()
    fun showNotification(message: String)
    fun showError(thr: Throwable)
}
