/*
 * Offers one remote config API over Huawei AGConnect or Firebase, choosing on every call: each
 * method checks HmsCapability.isAvailable() first and uses the AGConnect object, otherwise the
 * Firebase object if one is held. Instances come from create, which puts the backend object into
 * the matching handle slot. The getters return backend values, or 0L, an empty string, false or
 * 0.0 when neither backend applies. Fetched values reach the getters only after activation, either
 * through autoActivate or fetchAndActivate on Firebase or through applyLastFetched on HMS.
 */
package app.remoteconfig

import android.content.Context
import app.hms.HmsCapability
import app.remoteconfig.core.RemoteConfigBase
import app.remoteconfig.core.RemoteConfigHandle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task

class RemoteConfigWrapper(
    xBox: RemoteConfigHandle,
) : RemoteConfigBase(xBox) {

    /**
     * Written only by setSettings on the HMS path.
     */
    private var developerMode: Boolean = false

    companion object {

        private fun createHuaweiInstance(): RemoteConfigWrapper {
            val remoteConfig = AGConnectConfig.getInstance()
            return RemoteConfigWrapper(RemoteConfigHandle(null, remoteConfig))
        }

        private fun createFirebaseInstance(): RemoteConfigWrapper {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            return RemoteConfigWrapper(RemoteConfigHandle(remoteConfig, null))
        }

        /**
         * If getting the AGConnect instance throws NullPointerException, AGConnect is initialized
         * with context and the lookup is retried once; a second failure propagates to the caller.
         */
        fun create(context: Context): RemoteConfigWrapper {
            return if (HmsCapability.isAvailable()) {
                try {
                    createHuaweiInstance()
                } catch (e: NullPointerException) {
                    println("Не удалось получить доступ к ExtensionRemoteConfig: ${e.message}")
                    AGConnectInstance.initialize(context)
                    createHuaweiInstance()
                }
            } else {
                createFirebaseInstance()
            }
        }
    }

    /**
     * Applies the values from the last completed AGConnect fetch; on Firebase this does nothing.
     */
    fun applyLastFetched() {
        if (HmsCapability.isAvailable()) {
            val res = (huaweiConfig as AGConnectConfig).loadLastFetched()
            (huaweiConfig as AGConnectConfig).apply(res)
        }
    }

    fun getLong(key: String): Long {
        if (HmsCapability.isAvailable()) {
            return (huaweiConfig as AGConnectConfig).getValueAsLong(key)
        }
        if (firebaseConfig != null) {
            return (firebaseConfig as FirebaseRemoteConfig).getLong(key)
        }
        return 0L
    }

    fun setDefaults(defaults: Map<String, Any?>) {
        if (HmsCapability.isAvailable()) {
            (huaweiConfig as? AGConnectConfig)?.applyDefault(defaults)
        } else if (firebaseConfig != null) {
            (firebaseConfig as FirebaseRemoteConfig).setDefaultsAsync(defaults)
        }
    }

    /**
     * autoActivate only affects Firebase, where values are activated after a successful fetch and
     * before onResult runs; on HMS onResult gets the task's Boolean result, and with neither
     * backend onResult is never called.
     */
    fun fetch(cacheExpirationInSeconds: Long, autoActivate: Boolean, onResult: (Boolean) -> Unit) {
        if (HmsCapability.isAvailable()) {
            val task = (huaweiConfig as AGConnectConfig).fetch(cacheExpirationInSeconds)
            task?.addOnCompleteListener(
                object : OnCompleteListener<Boolean> {
                    override fun onComplete(task: Task<Boolean>?) {
                        onResult(task!!.result)
                    }
                })
        } else if (firebaseConfig != null) {
            val remoteConfig = firebaseConfig as FirebaseRemoteConfig
            val task = remoteConfig.fetch(cacheExpirationInSeconds)
            task.addOnCompleteListener {
                if (it.isSuccessful && autoActivate) remoteConfig.activate()
                onResult(it.isSuccessful)
            }
        }
    }

    /**
     * Like fetch, the callback is not invoked when no backend is available.
     */
    fun fetchAndActivate(onResult: (Boolean) -> Unit) {
        // Unlike fetch, AGConnect is called without a cache expiration; on Firebase the reported
        // value is the task's isSuccessful, not whether new values were activated.
        if (HmsCapability.isAvailable()) {
            val task = (huaweiConfig as? AGConnectConfig)?.fetch()
            task?.addOnCompleteListener(
                object : OnCompleteListener<Boolean> {
                    override fun onComplete(task: Task<Boolean>?) {
                        onResult(task!!.result)
                    }
                })
        } else if (firebaseConfig != null) {
            val task = (firebaseConfig as FirebaseRemoteConfig).fetchAndActivate()
            task.addOnCompleteListener {
                onResult(it.isSuccessful)
            }
        }
    }

    /**
     * The HMS branch keeps only the developer mode flag; the Firebase branch needs settings built
     * on the Firebase path, whose handle holds FirebaseRemoteConfigSettings, and applies them
     * asynchronously without waiting.
     */
    fun setSettings(settings: RemoteConfigSettingsWrapper) {
        if (HmsCapability.isAvailable()) {
            this.developerMode = settings.isDeveloperMode()
            (huaweiConfig as? AGConnectConfig)?.setDeveloperMode(settings.isDeveloperMode())
        } else if (firebaseConfig != null) {
            val remoteConfig = firebaseConfig as FirebaseRemoteConfig
            val settings = settings.firebaseConfig as FirebaseRemoteConfigSettings
            remoteConfig.setConfigSettingsAsync(settings)
        }
    }

    fun getString(key: String): String {
        if (HmsCapability.isAvailable()) {
            return (huaweiConfig as AGConnectConfig).getValueAsString(key)
        }

        if (firebaseConfig != null) {
            // orEmpty turns a null result into an empty string, the same value returned when no
            // backend is held.
            return (firebaseConfig as FirebaseRemoteConfig).getString(key).orEmpty()
        }

        return ""
    }

    fun getBoolean(key: String): Boolean {
        if (HmsCapability.isAvailable()) {
            return (huaweiConfig as AGConnectConfig).getValueAsBoolean(key)
        }
        if (firebaseConfig != null) {
            return (firebaseConfig as FirebaseRemoteConfig).getBoolean(key)
        }
        return false
    }

    fun getDouble(key: String): Double {
        if (HmsCapability.isAvailable()) {
            return (huaweiConfig as AGConnectConfig).getValueAsDouble(key)
        }
        if (firebaseConfig != null) {
            return (firebaseConfig as FirebaseRemoteConfig).getDouble(key)
        }
        return 0.0
    }
}
