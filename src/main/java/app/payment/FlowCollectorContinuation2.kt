/*
 * Collects a flow by adapting a FlowConsumer into a collector, suspending until completion.
 */
package app.payment

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Any?>.collectFlow(collector: FlowConsumer) { collect(ConsumerFlowCollector(collector)) }
