// Stand-in for Firebase Remote Config (Firebase is not served): no server to fetch from, so values are the defaults set here.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    var settings: FirebaseRemoteConfigSettings? = null
        private set

    fun setDefaultsAsync(values: Map<String, Any?>): Task<Void?> {
        values.forEach { (key, value) -> if (value != null) defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** The Firebase server is out of reach: the fetch fails. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> =
        Tasks.forException(IOException("Firebase Remote Config is not available"))

    /** Nothing was fetched, so nothing new is activated. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(IOException("Firebase Remote Config is not available"))

    fun getString(key: String): String = defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = defaults[key]?.toBooleanStrictOrNull() ?: false

    fun getLong(key: String): Long = defaults[key]?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = defaults[key]?.toDoubleOrNull() ?: 0.0

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
