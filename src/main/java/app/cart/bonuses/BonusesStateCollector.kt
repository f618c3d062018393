/*
 * Hands each bonus event that has not yet been handled to the matching callback, skipping null
 * wrappers and already-consumed content.
 */
package app.cart.bonuses

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import r10.BonusAction as BonusEffect

internal class BonusesStateCollector(
    private val onOpenMap: (String) -> Unit,
    private val onShowGarlaVikInfo: () -> Unit,
) : FlowCollector<EventWrapper<BonusEffect>?> {

    override suspend fun emit(value: EventWrapper<BonusEffect>?) {
        value?.getContentIfNotHandled()?.let {
            when (it) {
                is BonusEffect.OpenMap -> onOpenMap(it.filterCode.orEmpty())
                BonusEffect.ShowGarlaVikInfo -> onShowGarlaVikInfo()
            }
        }
    }
}
