// Stand-in for Huawei HMS Analytics' HiAnalytics entry point (not served): one shared HiAnalyticsInstance.
package com.huawei.hms.analytics

import android.content.Context

object HiAnalytics {
    private val instance by lazy { HiAnalyticsInstance() }

    @JvmStatic
    fun getInstance(context: Context): HiAnalyticsInstance = instance
}
