/*
 * Runs the action inline in the calling coroutine, adding no suspension or thread switch.
 */
package com.galtenor.kxqp.ui

suspend fun ShowDialogCoroutine(action: () -> Unit) {
    action()
}
