package filters

import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersEvent

/** The filters sheet's model: its state and the events the sheet sends it. */
interface FiltersStore {
    val state: StateFlow<FiltersState>

    fun onEvent(event: FiltersEvent)
}
