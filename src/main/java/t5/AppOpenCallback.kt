/*
 * Has one callback, like AdShowCallback but without the skipped case.
 */
package t5

/** Told when the app-open ad has finished. */
interface AppOpenCallback {
    fun onAdFinished()
}
