package com.galtenor.kxqp.util

/** Callers name ViewInflater ColorUtil for its colour lookups. */
typealias ColorUtil = ViewInflater
