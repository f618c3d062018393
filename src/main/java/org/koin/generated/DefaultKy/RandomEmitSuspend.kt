/*
 * Emits a random Int to the registry's collector, suspending until the emit completes.
 */
package org.koin.generated.DefaultKy

import kotlin.random.Random

class RandomEmitSuspend(
    val source: ElkCustomElementRegistry
) {
    suspend operator fun invoke() {
        val value = Random.nextInt()
        source.collector.emit(value)
    }
}
