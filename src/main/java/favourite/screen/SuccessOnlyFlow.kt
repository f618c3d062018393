/*
 * Wraps a flow so that collectors see only its Success values, filtering through
 * SuccessOnlyCollector on each collect.
 */
package favourite.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessOnlyFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SuccessOnlyCollector(collector))
    }

}
