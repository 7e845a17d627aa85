/*
 * Wraps a lambda so it can be run later through run.
 */
package com.galtenor.kxqp.ui

internal class MainFragmentC(private val action: () -> Unit) {
    fun run() = action()
}
