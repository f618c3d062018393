/*
 * Feeds the owner's registry collector into a StateResetCollector. owner.uiRamStorage must be an
 * ElkCustomElementRegistry.
 */
package org.koin.generated.DefaultKy

class TokenFlowCollector(
    private val owner: ElkViewModel,
) {
    suspend fun collect() {
        (owner.uiRamStorage as ElkCustomElementRegistry).collector.collect(StateResetCollector(owner))
    }
}
