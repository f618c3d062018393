package app.payment

/**
 * One metric of a pay screen: what happened ([action], a screen's own metric enum), on which
 * screen, of which kind, and a failed request's error.
 */
data class MetricEvent(val action: Enum<*>, val screen: ScreenView, val type: EventType, val error: Any? = null)
