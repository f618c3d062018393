/*
 * Registers AlviDexWorker with Koin's WorkManager support in a lazy module, and reports isInstant
 * as true.
 */
package ru.sylalio.lanmenix.tellera.initializer

import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.tellera.AlviDexWorker
import ru.sylalio.lanmenix.di.StartupModule

class AlviDexWorkerStartupModule : StartupModule {
    override val isInstant: Boolean
        get() = true

    override val module =
        lazyModule {
            worker {
                // The middle argument comes from the definition's parameters (it.get()), while the
                // outer two resolve from the container.
                AlviDexWorker(
                    get(),
                    it.get(),
                    get()
                )
            }
        }
}
