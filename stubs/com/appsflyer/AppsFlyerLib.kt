// Stand-in for the AppsFlyer attribution SDK (not served; attribution needs its servers and a dev key): keeps its settings and the events logged since start in memory, sends nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    var customerUserId: String? = null
        private set
    var started = false
        private set

    /** The events logged after start, name and values, oldest first. */
    val events = mutableListOf<Pair<String, Map<String, Any?>?>>()

    fun setHost(prefix: String, host: String) {}

    fun setDebugLog(enabled: Boolean) {}

    fun setOaidData(oaid: String) {}

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    fun start(context: Context) {
        started = true
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun updateServerUninstallToken(context: Context, token: String?) {}

    fun logEvent(context: Context, name: String, values: Map<String, Any?>?) {
        synchronized(events) { events += name to values?.toMap() } // trackers log from several threads
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
