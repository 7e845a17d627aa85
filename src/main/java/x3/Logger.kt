package x3

/** Callers name LogUtil x3.Logger. */
typealias Logger = com.galtenor.kxqp.util.LogUtil
