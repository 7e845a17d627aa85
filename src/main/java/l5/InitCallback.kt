/*
 * It has a single method, so a lambda can stand in for it.
 */
package l5

/** Called once an ad network has been initialised. */
fun interface InitCallback {
    fun onFinish()
}
