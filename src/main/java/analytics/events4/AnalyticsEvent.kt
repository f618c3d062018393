/*
 * Declares an event as a name plus a parameter map and supplies a default text formatter for
 * logging it.
 */
package analytics.events4

interface AnalyticsEvent {

    val name: String

    val params: Map<String, Any?>

    /**
     * Uses only its arguments, not name or params: trackers "A", category "e" and params {k="",
     * n=3} give a space line, the tracker and category lines, "EventName: k", "EventName: n",
     * "EventValue: 3".
     */
    fun toLogString(metricList: String, eventName: String, eventParams: Map<String, Any?>): String {
        val sb = StringBuilder()

        sb.append(" \nAnalyticTrackers: $metricList" + "\n")

        sb.append("EventCategory: $eventName" + "\n")

        eventParams.toList().forEach {
            val name = it.first
            val value = it.second
            sb.append("EventName: $name\n")
            // such string values get no value line
            if (value is String && value.isBlank()) {
                return@forEach
            }
            sb.append("EventValue: $value\n")
        }
        return sb.toString()
    }
}
