package offerquery

import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Requests for the analogue (renrino) bottom sheet of a product list: showRenrino asks for the sheet
 * of one offer, the screen collects observeRenrino and opens it once per request.
 */
class RenrinoBsdInteractor {
    private val requests = MutableSharedFlow<EventWrapper<Int>>(extraBufferCapacity = 1)

    fun showRenrino(offerId: Int) {
        requests.tryEmit(EventWrapper(offerId))
    }

    fun observeRenrino(): SharedFlow<EventWrapper<Int>> = requests.asSharedFlow()
}
