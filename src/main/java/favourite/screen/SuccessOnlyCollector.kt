package favourite.screen

import app.flow3.EventBusResult
import kotlinx.coroutines.flow.FlowCollector

class SuccessOnlyCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    /**
     * Any other value, including null, is dropped without error.
     */
    override suspend fun emit(value: Any?) {
        if (value is EventBusResult.Success<*>) {
            collector.emit(value)
        }
    }

}
