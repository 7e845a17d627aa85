/*
 * AppOpenAdHelper.show maps the splash's onNext and onCancel onto these two calls.
 */
package m5

/** End of an app-open ad: closed after being shown, or skipped. */
interface AdShowCallback {
    fun onAdFinished()

    fun onAdSkipped()
}
