package monitoring

import android.os.SystemClock
import monitorscreens.MonitorScreen

/** A legacy screen's traces: started with [start], each finished once with its time since the start. */
class ScreenMonitor {
    private var startedAt = SystemClock.elapsedRealtime()
    val finished: MutableMap<String, Long> = LinkedHashMap()

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun finish(traceName: String) {
        synchronized(finished) { finished.getOrPut(traceName) { SystemClock.elapsedRealtime() - startedAt } }
    }
}

private val monitors = HashMap<MonitorScreen, ScreenMonitor>()

/** The legacy screen's monitor, taken on first use. */
fun screenScope(screen: MonitorScreen): Lazy<ScreenMonitor> =
    lazy { synchronized(monitors) { monitors.getOrPut(screen) { ScreenMonitor() } } }

/** Drops the screen's monitor; the next instance of the screen starts a new one. */
fun releaseScreenScope(screen: MonitorScreen) {
    synchronized(monitors) { monitors.remove(screen) }
}
