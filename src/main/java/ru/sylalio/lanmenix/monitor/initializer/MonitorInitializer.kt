/*
 * Starts the monitor through MonitorFacade when androidx.startup runs this initializer; it
 * declares no initializers that must run first.
 */
package ru.sylalio.lanmenix.monitor.initializer

import androidx.startup.Initializer
import android.content.Context
import q00.MonitorFacade

internal class MonitorInitializer :
    Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context) {
        MonitorFacade.startMonitor(context)
    }
}
