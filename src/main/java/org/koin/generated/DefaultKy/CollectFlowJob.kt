/*
 * Collects the state flow of the owner's event bus, which must be a WebLinkEventBus, passing each
 * emitted value to a BackgroundTokenListener wrapping the callback.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class CollectFlowJob(
    private val owner: WebLinkOwner,
    private val callback: Function1<AppTokenEventMapper, Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = (owner.eventBus as WebLinkEventBus).stateFlow
        val backgroundTokenEvent = BackgroundTokenListener(callback)
        stateFlow.collect(backgroundTokenEvent)
    }
}
