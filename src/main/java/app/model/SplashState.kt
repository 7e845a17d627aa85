/*
 * Holds a count, optional SplashInfo and callback, always zero and null.
 */
package app.model

import com.galtenor.kxqp.model.SplashInfo

class SplashState {
    val count: Int = 0

    val splashInfo: SplashInfo? = null

    val callback: (() -> Unit)? = null
}
