/*
 * Runs as an androidx.startup Initializer with no dependencies and starts the MyTracker SDK from
 * the given context.
 */
package ru.sylalio.lanmenix.analytics.initializer

import android.app.Application
import android.content.Context

import androidx.startup.Initializer

import com.my.tracker.MyTracker

class AnalyticsSDKInitializer: Initializer<Unit> {

    override fun create(context: Context) {
        initTracker(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> { return mutableListOf() }

    fun initTracker(context: Context): Unit {
        // Requires the context to be the Application instance; any other Context makes the cast
        // throw.
        MyTracker.initTracker("YOUR_MYTRACKER_SDK_KEY", context as Application)
    }
}
