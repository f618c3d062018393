package offerquery

import events.EventWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Requests to open the analogue (renrino) bottom sheet for a product a listing just put in the
 * cart; the list screen collects them and opens the sheet once per request.
 */
class RenrinoBsdInteractor {
    private val requests = MutableStateFlow<EventWrapper<Int>?>(null)

    fun observeRenrino(): StateFlow<EventWrapper<Int>?> = requests.asStateFlow()

    fun showRenrino(offerId: Int) {
        requests.value = EventWrapper(offerId)
    }
}
