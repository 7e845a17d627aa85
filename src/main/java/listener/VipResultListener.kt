/*
 * It has a single method, so callers may pass a lambda, and onResult carries no data.
 */
package listener

/**
 * Called when a VIP status check finds that the VIP rights have ended.
 */
fun interface VipResultListener {
    fun onResult()
}
