package monitoring

import android.os.SystemClock
import performance.ScreenTrace
import performance.ScreenTraces
import screens.Screen

/**
 * A screen's monitoring scope: named steps begun and ended on the screen's time-to-content trace
 * (performance.ScreenTraces). A step ended without a begin counts from the trace's start.
 */
class MonitorScope internal constructor(private val trace: ScreenTrace) {
    private val begun = HashMap<String, Long>()

    fun begin(step: String) {
        synchronized(begun) { begun[step] = SystemClock.elapsedRealtime() }
    }

    fun end(step: String) {
        val start = synchronized(begun) { begun.remove(step) } ?: trace.startedAt
        synchronized(trace.finished) { trace.finished[step] = SystemClock.elapsedRealtime() - start }
    }
}

/** The screens' monitoring scopes by screen id; a screen clears its scope when it is destroyed. */
object MonitorScopeHolder {
    private val scopes = HashMap<String, MonitorScope>()

    fun get(screen: Screen): MonitorScope =
        synchronized(scopes) { scopes.getOrPut(screen.id) { MonitorScope(ScreenTraces.get(screen)) } }

    fun clear(id: String) {
        synchronized(scopes) { scopes.remove(id) }
    }
}

/** The screen's monitoring scope, taken on first use. */
fun screenScope(screen: Screen): Lazy<MonitorScope> = lazy { MonitorScopeHolder.get(screen) }
