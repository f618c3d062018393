package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow

class SetFlowsCollector(
    private val flow: Flow<*>,
    private val fragment: ABTestCheckoutOrderFragment
) {
    suspend fun run() {
        // Suspends until the flow completes, and each run wraps the values in a fresh
        // RecipeErrorEmitter.
        flow.collect(RecipeErrorEmitter(fragment))
    }
}
