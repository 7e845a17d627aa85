/*
 * Bundles a util instance, a millisecond timestamp and a shared mutable boolean.
 */
package com.galtenor.kxqp.util

import kotlin.jvm.internal.Ref

class FlagCaptureHolder(
    @JvmField val capFlagUtil: VMCapFlagUtil,
    @JvmField val timeMillis: Long,
    @JvmField val flag: Ref.BooleanRef
)
