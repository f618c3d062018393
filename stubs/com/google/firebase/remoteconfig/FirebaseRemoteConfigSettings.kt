// Stand-in for Firebase Remote Config settings (Firebase is not served).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {

    class Builder {
        private var minimumFetchInterval = 43_200L
        private var fetchTimeout = 60L

        /**
         * Both setters here keep negative seconds, unlike Firebase's builder, which throws
         * IllegalArgumentException for them.
         */
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchInterval = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeout = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}
