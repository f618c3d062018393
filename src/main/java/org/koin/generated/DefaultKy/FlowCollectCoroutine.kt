package org.koin.generated.DefaultKy

/**
 * The cast throws if eventStorage is not an ELKEventTracker; collect suspends until the flow
 * completes or the coroutine is cancelled.
 */
suspend fun FlowCollectCoroutine(viewModel: EventTracker2, onFlowValue: (Object) -> Unit) {
    // Получаем eventFlow напрямую из eventStorage через EventTracker
    (viewModel.eventStorage as ELKEventTracker)
        .eventFlow
        .collect(EventCollector(onFlowValue))
}
