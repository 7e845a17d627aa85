/*
 * A single no-argument action that runs through execute and returns nothing.
 */
package com.galtenor.kxqp.util

interface Callback {
    fun execute()
}
