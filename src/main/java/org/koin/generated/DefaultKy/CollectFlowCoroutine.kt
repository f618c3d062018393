/*
 * Filters the batcher's event flow and runs its upstream stages in the context passed to flowOn.
 */
package org.koin.generated.DefaultKy

import aq.d1_2
import dq.R
import dq.j
import kotlinx.coroutines.flow.flowOn

suspend fun AnalyticsRepositoryApi.collectEvents() {
    eventBatcher
        .eventFlow()
        .filterFlowTransform()
        .flowOn(d1_2.a())
        .R { handleEvents(it) }
        .j()
}
