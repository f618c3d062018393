/*
 * Collects an untyped flow as nullable event wrappers into a RecipeErrorEmitter for the fragment.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import events.EventWrapper as Event

class SetFlowsCollector(
    private val flow: Flow<*>,
    private val fragment: ABTestCheckoutOrderFragment
) {
    suspend fun run() {
        // The cast is unchecked, so the element type is not verified here.
        @Suppress("UNCHECKED_CAST")
        (flow as Flow<Event<Any?>?>).collect(RecipeErrorEmitter<Any?>(fragment))
    }
}
