/*
 * Sends metrics to the performance-monitoring SDK. Only trace metrics are accepted, and only while
 * the injected check allows it. Each metric gets its own trace logger, and global attributes are
 * set or cleared on the shared performance instance.
 */
package app.metrics

import com.google.firebase.Firebase
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.performance
import metric.Attribute
import metric.Metric
import metric.TraceMetric
import tracing.TraceLogger
import tracing.Tracer

class FirebaseMetricSink(private val checkEnabled: () -> Boolean) : Tracer {

    override fun isEnabled(metric: Metric): Boolean {

        // checkEnabled is called on every check, so a change in its answer applies without
        // rebuilding the sink.
        return checkEnabled() && metric is TraceMetric
    }

    override fun createLogger(metric: Metric): TraceLogger {

        return FirebaseTrace(metric)
    }

    override fun setProperty(prop: Attribute, value: Any?) {
        // A null value removes the attribute instead of storing a string form of it.
        if (value != null) {
            getPerformance()?.putAttribute(prop.id, value.toString())
        } else {
            getPerformance()?.removeAttribute(prop.id)
        }
    }

    companion object {
        /**
         * Returns null instead of throwing while the SDK is uninitialized, so callers use safe
         * calls and then do nothing.
         */
        fun getPerformance(): FirebasePerformance? =
            try {
                Firebase.performance
            } catch (e: IllegalStateException) {
                // Firebase may not be initialized yet
                null
            }
    }
}
