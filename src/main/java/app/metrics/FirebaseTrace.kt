/*
 * Wraps one performance trace named after the metric: start and end start and stop it, and events
 * and values become string attributes.
 */
package app.metrics

import metric.Metric
import tracing.TraceLogger

class FirebaseTrace(
    val metric: Metric
) : TraceLogger {

    /**
     * Looked up once at construction; if unavailable then, it stays null and every later call does
     * nothing.
     */
    private val trace = FirebaseMetricSink.getPerformance()?.newTrace(metric.name)

    override fun logError(exception: Exception) {

    }

    override fun logEvent(key: String, value: String) {
        trace?.putAttribute(key, value)
    }

    override fun logValue(key: String, value: Any) {
        trace?.putAttribute(key, value.toString())
    }

    override fun end() {
        trace?.stop()
    }

    override fun start() {
        trace?.start()
    }
}
