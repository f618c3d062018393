/*
 * Declares the Koin definitions for the app's two workers and their support objects, then
 * initializes WorkManager by hand once the module has loaded. Workers are built at run time by
 * KoinWorkerFactory from the worker definitions below. Every WorkerFactory bound in the root scope
 * is chained into one DelegatingWorkerFactory, which the WorkManager configuration uses.
 * Initialization has to wait until loading is done, because the factory lookup reads these very
 * definitions.
 */
package ru.sylalio.lanmenix.worker.initializer

import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import app.di2.ServiceLocator2 as ServiceLocator
import org.koin.androidx.workmanager.dsl.worker
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.worker.background.BackgroundWorker
import ru.sylalio.lanmenix.worker.instant.FetcherWorker
import worker.WorkerActions
import workercomponents.LogWriter
import workercomponents.LogWriterImpl

/**
 * Startup module registering the workers and initializing WorkManager with their factories
 */
@OptIn(KoinInternalApi::class)
internal class WorkerStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        factory<LogWriter> {
            LogWriterImpl()
        }
        // Declared as a factory, so each lookup yields a new KoinWorkerFactory;
        // getWorkManagerConfiguration collects it together with any other bound WorkerFactory.
        factory<WorkerFactory> { KoinWorkerFactory() }
        // Every constructor argument is resolved from the container, except WorkerParameters,
        // which is taken from the parameters WorkManager supplies when it creates the worker.
        worker<FetcherWorker> { params ->
            FetcherWorker(
                context = get(),
                params = params.get(),
                preferencesClient = get(),
                handbookDataSource = get(),
                handbookPelsaRaDataSource = get(),
                repoOrder = get(),
                repoCommon = get(),
                remoteConfig = get(),
                repoRegions = get(),
                pickupPointsDataSource = get(),
                repoPromo = get(),
                repoUser = get(),
                repoFavourites = get(),
                repoCatalogue = get(),
                priceLegalWarningDataSource = get(),
                repoInstallment = get(),
                repoAppToken = get(),
                popularSuggestOffersDataSource = get(),
                logger = get(),
                sidSettings = get()
            )
        }

        // The data sync the login starts (WorkerActions.start): FetcherWorker's unique run.
        single<WorkerActions> {
            object : WorkerActions {
                override fun start(force: Boolean) = FetcherWorker.enqueue(force)
            }
        }

        worker<BackgroundWorker> { params ->
            BackgroundWorker(
                context = get(),
                params = params.get(),
                repoCart = get(),
                repoFavourites = get(),
                repoAppToken = get(),
                repoUser = get(),
                logger = get()
            )
        }

    }

    override fun onLoaded() {
        super.onLoaded()
        // WorkManager.initialize may run only once per process and throws if WorkManager is
        // already initialized, for example by its default startup initializer. The context comes
        // from the root scope, because this call sits outside any Koin component.
        WorkManager.initialize(
            context = ServiceLocator.getRegistry().scopeRegistry.rootScope
                .get<Context>(),
            configuration = getWorkManagerConfiguration()
        )
    }

    override val isInstant: Boolean = true

    /**
     * Configuration with Getting all WorkerFactories
     */
    private fun getWorkManagerConfiguration(): Configuration {
        val factory = DelegatingWorkerFactory()
        // getAll returns every WorkerFactory definition in the root scope, including the
        // KoinWorkerFactory above. DelegatingWorkerFactory asks its factories in the order they
        // were added and keeps the first worker returned; a factory returning null passes the
        // class on to the next.
        ServiceLocator.getRegistry().scopeRegistry.rootScope.getAll<WorkerFactory>()
            .forEach {
                factory.addFactory(it)
            }

        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG)
            .setWorkerFactory(factory)
            .build()
    }
}
