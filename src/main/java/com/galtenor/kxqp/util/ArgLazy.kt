/*
 * Uses double-checked locking on a volatile field. The argument of every call after the first is
 * ignored.
 */
package com.galtenor.kxqp.util

/**
 * A singleton made on first use from the argument of that first call.
 */
open class ArgLazy<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) { instance ?: creator(arg).also { instance = it } }
}
