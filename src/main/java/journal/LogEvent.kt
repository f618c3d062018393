package journal

import loginfo.ActivityStatus

/** An analytics event as the app's log records it: the name sent and the parameters sent with it. */
data class LogEvent(val name: String, val params: Map<String, Any?>) : ActivityStatus
