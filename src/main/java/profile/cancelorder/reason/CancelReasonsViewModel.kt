/*
 * Holds cancel reasons grouped by key in a state flow that starts as an empty map and is filled
 * once, in init, from the order repository on the IO dispatcher.
 */
package profile.cancelorder.reason

import app.checkout2.OrderRepository
import app.mvi.ScopedDelegate
import app.order.repo.ReasonsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CancelReasonsViewModel(
    private val repoOrder: OrderRepository
) : ScopedDelegate {

    private val reasonsState: MutableStateFlow<Map<String, List<ReasonsRepo>>> = MutableStateFlow(mapOf())
    val reasons = reasonsState.asStateFlow()

    init {
        scope.launch(Dispatchers.IO) {
            reasonsState.emit(repoOrder.getCancelReasons())
        }
    }
}
