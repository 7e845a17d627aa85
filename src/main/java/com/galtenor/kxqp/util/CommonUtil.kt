package com.galtenor.kxqp.util

/** Callers name ActivityGuard2 CommonUtil. */
typealias CommonUtil = ActivityGuard2
