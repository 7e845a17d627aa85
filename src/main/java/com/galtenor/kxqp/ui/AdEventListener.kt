package com.galtenor.kxqp.ui

import ad.AdError
import adlistener.AdListener

/**
 * Every ad event is accepted and ignored, so ads never affect the fragment.
 */
class AdEventListener(private val mainFragment: MainFragment) : AdListener {
    override fun onAdShown() {}

    override fun onAdShowFailed(adError: AdError) {
    }

    override fun onAdClosed(adError: AdError) {
    }
}
