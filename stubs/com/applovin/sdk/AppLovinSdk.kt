// Stand-in for the AppLovin SDK entry (com.applovin.sdk.AppLovinSdk): the ad network is not rebuilt.
// It keeps the mediation provider and whether the SDK was started; the mediation ad classes beside it
// load only once the SDK is started, and answer a load after LOAD_MILLIS.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {

    var mediationProvider: String? = null

    companion object {
        private val instance = AppLovinSdk()

        /** How long a load takes to answer, as a request over the network would. */
        const val LOAD_MILLIS = 1000L

        @Volatile
        var isInitialized = false
            private set

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance

        @JvmStatic
        fun initializeSdk(context: Context) {
            // Marks the SDK started at once, while the SDK's initialization runs asynchronously.
            isInitialized = true
        }
    }
}
