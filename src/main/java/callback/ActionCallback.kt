/*
 * A fun interface, so Kotlin callers can pass a lambda for onStart.
 */
package callback

/**
 * One step of the clone launch chain: the check passed and the launch goes on.
 */
fun interface ActionCallback {
    fun onStart()
}
