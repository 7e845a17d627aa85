/*
 * Shared timing constants in milliseconds: a 5-second timeout and a one-hour TTL, 3,600,000.
 */
package com.galtenor.kxqp.util

import java.util.concurrent.TimeUnit

object TimeConfig {

    val timeoutMillis = 5000L

    val cacheTtl = TimeUnit.HOURS.toMillis(1)
}
