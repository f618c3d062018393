// Stand-in for Huawei AGConnect Remote Configuration (HMS is not served): defaults only, no fetch task is started.
package com.huawei.agconnect.remoteconfig

import com.huawei.hmf.tasks.Task

class AGConnectConfig private constructor() {

    class ConfigValues(val values: Map<String, String>)

    private val defaults = HashMap<String, String>()
    private var applied: Map<String, String> = emptyMap()
    var developerMode = false
        private set

    fun applyDefault(values: Map<String, Any?>) {
        values.forEach { (key, value) -> if (value != null) defaults[key] = value.toString() }
    }

    /** Without Huawei services no fetch is started, so there is no task to listen to. */
    fun fetch(): Task<Boolean>? = null

    fun fetch(intervalSeconds: Long): Task<Boolean>? = null

    fun loadLastFetched(): ConfigValues = ConfigValues(applied)

    fun apply(values: ConfigValues) {
        applied = values.values
    }

    fun setDeveloperMode(enabled: Boolean) {
        developerMode = enabled
    }

    private fun value(key: String): String? = applied[key] ?: defaults[key]

    fun getValueAsString(key: String): String = value(key) ?: ""

    fun getValueAsBoolean(key: String): Boolean = value(key)?.toBooleanStrictOrNull() ?: false

    fun getValueAsLong(key: String): Long = value(key)?.toLongOrNull() ?: 0L

    fun getValueAsDouble(key: String): Double = value(key)?.toDoubleOrNull() ?: 0.0

    companion object {
        private val shared by lazy { AGConnectConfig() }

        @JvmStatic
        fun getInstance(): AGConnectConfig = shared
    }
}
