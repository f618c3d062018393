package app.payment

/**
 * One metric of a pay screen: what happened ([action], a screen's own metric enum), on which
 * screen, and of which kind.
 */
data class MetricEvent(val action: Enum<*>, val screen: ScreenView, val type: EventType)
