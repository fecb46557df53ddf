package com.talvevan.gainer.notifications

/**
 * Notifications of the gaining service. clearNotifications raises the "not authenticated" one.
 */
interface Notifier {
    fun clearNotifications()
    fun showNotification(message: String)
    fun showError(thr: Throwable)
}
