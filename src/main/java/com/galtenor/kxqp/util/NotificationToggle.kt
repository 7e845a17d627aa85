/*
 * Muting sets bit 1 of the engine's long flags for the package in that uid, and unmuting clears
 * it.
 */
package com.galtenor.kxqp.util

import app.packages.ApplicationBridge

/**
 * Mutes and unmutes a clone's notifications: the engine keeps the state as a flag bit of the
 * package in its clone space.
 */
object NotificationToggle {

    private const val FLAG_NOTIFICATION_CLOSED = 1L

    fun closeNotification(uid: Int, packageName: String) {
        ApplicationBridge.getInstance().setLongFlag(uid, packageName, FLAG_NOTIFICATION_CLOSED, true)
    }

    fun openNotification(uid: Int, packageName: String) {
        ApplicationBridge.getInstance().setLongFlag(uid, packageName, FLAG_NOTIFICATION_CLOSED, false)
    }

    fun isNotificationClosed(uid: Int, packageName: String): Boolean {
        // Infix and binds tighter than !=, so the mask applies before the comparison; for example,
        // a stored value of 3 gives 1, which reads as closed.
        return ApplicationBridge.getInstance().getLongValue(uid, packageName) and FLAG_NOTIFICATION_CLOSED != 0L
    }
}
