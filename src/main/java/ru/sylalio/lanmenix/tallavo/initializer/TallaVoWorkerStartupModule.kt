/*
 * Registers MedsTakingScheduler as a WorkManager worker in a lazy Koin module. It mixes three
 * dependencies from the graph with the parameters that Koin's worker factory supplies.
 */
package ru.sylalio.lanmenix.tallavo.initializer

import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.tallavo.worker.MedsTakingScheduler

class TallaVoWorkerStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        // it.get() takes the WorkerParameters passed in by Koin's worker factory. The other three
        // get() calls resolve from the graph by type.
        worker {
            MedsTakingScheduler(
                get(),
                it.get(),
                get(),
                get()
            )
        }
    }

    /**
     * Set to true, unlike TallaVoStartupModule, which keeps the default.
     */
    override val isInstant: Boolean = true
}
