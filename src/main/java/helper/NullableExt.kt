package helper

import ext.orDefault

/** Callers name orDefault nonNull. */
fun <T> T?.nonNull(defaultValue: T): T = orDefault(defaultValue)
