package com.galtenor.kxqp.util

/** Callers name ViewInflater ResourceUtil. */
typealias ResourceUtil = ViewInflater
