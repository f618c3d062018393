package performance

import android.os.SystemClock
import screens.Screen

/** The time-to-content traces of the screens: one trace a screen, started when first asked for. */
object ScreenTraces {
    private val traces = HashMap<Screen, ScreenTrace>()

    fun get(screen: Screen): ScreenTrace = synchronized(traces) { traces.getOrPut(screen) { ScreenTrace(screen) } }
}

/** One screen's trace: when it started and how long each named step took to finish (tracing.finishTrace). */
class ScreenTrace internal constructor(val screen: Screen) {
    val startedAt: Long = SystemClock.elapsedRealtime()
    val finished: MutableMap<String, Long> = LinkedHashMap()
}
