package events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** The purchase history on the aid kit's add sheet was chosen; [screen] is the screen the sheet was opened from. */
class HistoryEvent(private val screen: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_HISTORY_CLICKED

    override val params: Map<String, Any?> get() = mapOf(Events.Aptechki.Params.SOURCE to screen)
}
