package analytics

/**
 * An analytics event as a name and its data (app.update.AppUpdateAnalyticsEvent is one).
 */
abstract class AnalyticsEventBase {
    abstract val eventName: String
    abstract val eventData: Map<String, Any?>
}
