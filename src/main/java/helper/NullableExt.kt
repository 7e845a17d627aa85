package helper

fun <T> T?.nonNull(defaultValue: T): T = this ?: defaultValue
