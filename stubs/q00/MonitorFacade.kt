// Stand-in for the performance-monitor SDK's facade (q00.MonitorFacade), which no registry serves: it only records that monitoring was started, for which app.
package q00

import android.content.Context

object MonitorFacade {
    /** The application the monitor was started for; null until [startMonitor]. */
    @Volatile
    var monitoredApp: Context? = null
        private set

    fun startMonitor(context: Context) {
        monitoredApp = context.applicationContext
    }
}
