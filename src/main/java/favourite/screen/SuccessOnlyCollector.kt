/*
 * Passes only Success values on to the wrapped collector and silently drops every other value,
 * including null.
 */
package favourite.screen

import ru.sylalio.lanmenix.core.data.model.common.Success
import kotlinx.coroutines.flow.FlowCollector

class SuccessOnlyCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is Success<*>) {
            collector.emit(value)
        }
    }

}
