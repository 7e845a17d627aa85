// Stand-in for the AppLovin MAX mediation types (com.applovin.mediation.MaxAd, MaxError, MaxReward and
// the listeners): the ad network is not rebuilt, these carry what a plain local ad reports.
package com.applovin.mediation

class MaxAd(val adUnitId: String, val format: String) {
    /**
     * A fixed network name and zero revenue, where the SDK's MaxAd reports the network that served
     * the ad and its revenue.
     */
    val networkName: String = "stand-in"
    val revenue: Double = 0.0
}

class MaxError(val code: Int, val message: String) {
    override fun toString(): String = "MaxError(code=$code, message=$message)"
}

class MaxReward(val label: String, val amount: Int)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}
