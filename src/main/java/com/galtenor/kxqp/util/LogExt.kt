/*
 * Extension functions log the receiver string at debug or info level; the optional lambda is
 * called on each log to choose the tag.
 */
package com.galtenor.kxqp.util

import android.util.Log

private const val TAG = "KXQP"

/** The tag is the class name of what [source] gives, else "KXQP". */
private fun tagOf(source: (() -> Any?)?): String = source?.invoke()?.javaClass?.simpleName ?: TAG

fun String.d(source: (() -> Any?)? = null) {
    Log.d(tagOf(source), this)
}

fun String.i(source: (() -> Any?)? = null) {
    Log.i(tagOf(source), this)
}
