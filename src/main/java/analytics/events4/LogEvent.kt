package analytics.events4

/** An analytics event that the in-app event log can show; [isVisible] says whether it is listed. */
interface LogEvent {

    val isVisible: Boolean
}
