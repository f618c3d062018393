package analytics4.events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** The purchase plan was shown; [screen] is the screen it was opened from. */
class ScreenOpenEvent(private val screen: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_PAGE_SHOWN

    override val params: Map<String, Any?> get() = mapOf(Events.Aptechki.Params.SOURCE to screen)
}
