package analytics4.events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** The purchase plan hands over to another aid-kit page ([screen]). */
class ScreenNavigationEvent(private val screen: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA

    override val params: Map<String, Any?> get() = mapOf(Events.Aptechki.Params.PAGES to screen)
}
