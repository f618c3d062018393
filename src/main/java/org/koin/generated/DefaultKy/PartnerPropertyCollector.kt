/*
 * Sends one partner property to the storage's collector and logs it while holding the storage's
 * mutex, so emits that go through this mutex run one at a time.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.sync.withLock

internal class PartnerPropertyCollector(
    private val storage: LinkService,
    private val property: PartnerProperty2
) {
    suspend fun collect() {
        storage.mutex.withLock {
            storage.collector.emit(property)

            DiLogger2.log(
                "UIRamStorageImpl",
                "setPartnerProperty emit - $property"
            )
        }
    }
}
