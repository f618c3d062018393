package searchevents

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** A product list for the aid kit was shown on [screen], for the search words [query] (empty for a catalogue list). */
class SearchScreenEvent(private val screen: String, private val query: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_SEARCH_CLICKED

    override val params: Map<String, Any?> get() = mapOf(Events.Aptechki.Params.SOURCE to screen, "query" to query)
}
