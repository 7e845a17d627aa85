/*
 * Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings, named
 * RemoteConfigSettings in this app): the minimum interval between two fetches.
 */
package app.remoteconfig.settings

class RemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        /** Twelve hours unless set, as in Firebase. */
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun build(): RemoteConfigSettings = RemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
