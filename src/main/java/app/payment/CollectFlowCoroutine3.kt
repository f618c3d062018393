package app.payment

/** Collects [flow] into a [CallbackCollector] for [callback]. */
internal suspend fun <T> CollectFlowCoroutine3(flow: kotlinx.coroutines.flow.Flow<T>, callback: CollectionCallback) {
    // Suspends until the flow completes.
    flow.collect(CallbackCollector<T>(callback))
}
