/*
 * Collects the stand flow into StandNameCollector, suspending while the flow keeps emitting.
 */
package org.koin.generated.DefaultKy

class FlowCollectSuspend {
    suspend fun execute() {
        val storage = SidUrlConfig.serviceLazy.value as StandRamStorage
        storage.readOnlyStandFlow.collect(StandNameCollector)
    }
}
