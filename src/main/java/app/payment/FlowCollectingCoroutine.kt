/*
 * Collects the flow until it completes, handing each value to the observer through StateCollector.
 */
package app.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

public suspend fun CoroutineScope.collectFlow(flow: Flow<Any?>, observer: StateObserver) = flow.collect(StateCollector(observer))
