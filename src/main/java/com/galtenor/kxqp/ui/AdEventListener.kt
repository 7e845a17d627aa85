package com.galtenor.kxqp.ui

import ad.AdError
import adcallback.Dummy

/**
 * Every ad event is accepted and ignored unless the listener overrides it, so ads never affect the fragment.
 */
interface AdEventListener : Dummy {
    override fun onAdShown() {}

    fun onAdShowFailed(adError: AdError) {
    }

    fun onAdClosed(adError: AdError) {
    }

    fun onAdLoaded() {}
}
