/*
 * Collects every value of the flow into a HandlerCollector built from the handler, context and
 * resolver, suspending until the flow completes.
 */
package app.payment

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

public suspend fun CoroutineScope.collectToHandler(
    flow: Flow<Any?>,
    scope: ResultHandler,
    context: Context,
    stateResolver: StateResolver
) = flow.collect(
    HandlerCollector(
        handler = scope,
        context = context,
        stateResolver = stateResolver
    )
)
