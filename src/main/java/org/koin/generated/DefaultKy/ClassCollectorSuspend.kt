/*
 * Feeds each stored partner id from the sender's storage to a ClickstreamCollector, suspending
 * until cancelled because a StateFlow never completes.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ClassCollectorSuspend(private val scope: ClickstreamEventSender) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The storage must be a StandRamStorage, or this cast throws.
        val stringFlow: StateFlow<String?> = (this.scope.ramStorage as StandRamStorage).storedPartnerIdFlow.asStateFlow()
        stringFlow.collect(ClickstreamCollector(this.scope))
    }
}
