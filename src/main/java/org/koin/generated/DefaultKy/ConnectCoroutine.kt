/*
 * Installs a listener that feeds the producer scope into the batcher, then waits for the channel
 * to close.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private class ConnectCoroutine(private val connector: EventBatcher) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        connector.listener = EventListener(scope)
        // Suspends until the channel closes, then runs the close action with the same batcher.
        scope.awaitClose(ConnectCloseAction(connector))
    }
}
