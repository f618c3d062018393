/*
 * Builds remote config settings for whichever backend the device supports. SettingsBuilderWrapper
 * holds a Firebase settings builder when HMS is unavailable and nothing otherwise; its setters and
 * build check HmsCapability on every call, so that answer must not change between construction and
 * build. build yields a RemoteConfigSettingsWrapper carrying either the built Firebase settings
 * or, on HMS, only the developer mode flag, which RemoteConfigWrapper.setSettings reads.
 */
package app.remoteconfig

import app.hms.HmsCapability
import app.remoteconfig.core.RemoteConfigBase
import app.remoteconfig.core.RemoteConfigHandle
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigSettingsWrapper private constructor(
    handle: RemoteConfigHandle,
) : RemoteConfigBase(handle) {

    class SettingsBuilderWrapper(
        xBox: RemoteConfigHandle = RemoteConfigHandle(
            if (HmsCapability.isAvailable()) {
                null
            } else {
                FirebaseRemoteConfigSettings.Builder()
            },
            null,
        ),
    ) : RemoteConfigBase(xBox) {

        private var developerMode: Boolean = false

        companion object

        // On the Firebase path each setter returns a new wrapper around the builder the setter
        // returns, so callers must chain on the result; developerMode is not carried into it.
        fun setMinFetchIntervalSeconds(seconds: Long): SettingsBuilderWrapper {
            if (HmsCapability.isAvailable()) {
                return this
            }

            val builder = (firebaseConfig as FirebaseRemoteConfigSettings.Builder)
                .setMinimumFetchIntervalInSeconds(seconds)
            return SettingsBuilderWrapper(RemoteConfigHandle(builder, null))
        }

        fun setFetchTimeoutSeconds(seconds: Long): SettingsBuilderWrapper {
            if (HmsCapability.isAvailable()) {
                return this
            }

            val builder = (firebaseConfig as FirebaseRemoteConfigSettings.Builder)
                .setFetchTimeoutInSeconds(seconds)
            return SettingsBuilderWrapper(RemoteConfigHandle(builder, null))
        }

        // On HMS the result holds empty handles and copies this builder's developerMode; otherwise
        // the cast requires the Firebase builder created by the default constructor.
        fun build(): RemoteConfigSettingsWrapper {
            return if (HmsCapability.isAvailable()) {
                RemoteConfigSettingsWrapper(RemoteConfigHandle(null, null))
                    .setDeveloperMode(this.developerMode)
            } else {
                val settings = (firebaseConfig as FirebaseRemoteConfigSettings.Builder).build()
                RemoteConfigSettingsWrapper(RemoteConfigHandle(settings, null))
            }
        }
    }

    companion object

    private var developerMode: Boolean = false

    /**
     * Returns this so the flag can be set while chaining off build.
     */
    fun setDeveloperMode(developerMode: Boolean): RemoteConfigSettingsWrapper {
        this.developerMode = developerMode
        return this
    }

    fun isDeveloperMode(): Boolean = this.developerMode
}
