/*
 * Every callback here defaults to an empty body, so an implementer overrides only the events it
 * uses; SplashFetchCallback stands apart from ShowCallback and requires both of its methods.
 */
package adcallback

import android.view.View
import ad.AdError

/**
 * Show callback of the ad layer: shown, clicked, closed (onFinished) or a show error.
 */
interface ShowCallback {
    fun onAdShown() {}

    fun onAdClicked() {}

    fun onFinished() {}

    fun onAdShowError(adError: AdError) {}
}

/**
 * Native ads: the ad's view is handed over before it is shown; a slot that gave up after its retries
 * reports onAdFailed.
 */
interface AdCallback : ShowCallback {
    fun onAdViewReady(view: View) {}

    fun onAdFailed(adError: AdError) {}
}

/** Banner: the ad's view is put in the container it is shown in. */
interface Dummy : ShowCallback

/** Rewarded ads: the reward is reported before the ad closes; onResult reports the end of a request. */
interface AdListener : ShowCallback {
    fun onRewarded() {}

    fun onResult(adError: AdError) {}

    /**
     * Sends show errors into onResult, so a rewarded listener handles both in one place unless it
     * overrides onAdShowError itself.
     */
    override fun onAdShowError(adError: AdError) = onResult(adError)
}

/** Splash and app-open ads. */
interface SplashCallback : ShowCallback

interface SplashFetchCallback {
    fun onShown()

    fun onFinished()
}
