package events

import app.analytics4.AnalyticsEvent

/** A search on [searchPath] (a screen's name) found nothing for [searchText]. */
class UserSearch(private val searchPath: String, private val searchText: String) : AnalyticsEvent {
    override val name: String get() = "search_empty_result"

    override val params: Map<String, Any?> get() = mapOf("search_path" to searchPath, "search_text" to searchText)
}
