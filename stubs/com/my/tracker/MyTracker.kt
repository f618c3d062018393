// Stand-in for the MyTracker analytics SDK (not served; it needs its servers and an SDK key): remembers the key it was started with, sends nothing.
package com.my.tracker

import android.app.Application

object MyTracker {

    var sdkKey: String? = null
        private set

    @JvmStatic
    fun initTracker(sdkKey: String, application: Application) {
        this.sdkKey = sdkKey
    }
}
