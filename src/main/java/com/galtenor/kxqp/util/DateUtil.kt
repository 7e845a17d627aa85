package com.galtenor.kxqp.util

/** Callers name ActivityGuard2 DateUtil for its day arithmetic. */
typealias DateUtil = ActivityGuard2
