// Stand-in for com.applovin.sdk.AppLovinPrivacySettings: keeps the user's consent flag.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    private var consent = false

    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        consent = hasUserConsent
    }

    @JvmStatic
    fun hasUserConsent(context: Context): Boolean = consent
}
