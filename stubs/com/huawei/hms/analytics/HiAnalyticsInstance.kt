// Stand-in for Huawei HMS Analytics' HiAnalyticsInstance (not served): keeps the last user id and profile, sends nothing.
package com.huawei.hms.analytics

import android.os.Bundle

class HiAnalyticsInstance internal constructor() {
    val userProfile = mutableMapOf<String?, String?>()
    var userId: String? = null
        private set

    fun onEvent(eventName: String?, params: Bundle?) {}

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProfile(name: String?, value: String?) {
        userProfile[name] = value
    }
}
