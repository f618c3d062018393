package app.mapsearch

import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import search.contract.SearchEffect
import search.contract.SearchEvent
import search.contract.SearchScreenState

/** The pickup points map screen's model as the screen sees it. */
interface PointsContract {
    val state: StateFlow<SearchScreenState>
    val effects: SharedFlow<EventWrapper<SearchEffect>>
    fun handleEvent(event: SearchEvent)
}
