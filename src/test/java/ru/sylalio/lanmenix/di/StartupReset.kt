package ru.sylalio.lanmenix.di

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Stops Koin and puts the process-wide StartupManager back to a fresh process's start-up state. */
fun resetStartup() {
    stopKoin()
    fun field(name: String) = StartupManager::class.java.getDeclaredField(name).apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (field("state").get(StartupManager) as MutableStateFlow<LoadState>).value = LoadState.PENDING
    field("pendingInitializers").set(StartupManager, mutableListOf<() -> Unit>())
    (field("startupModules").get(StartupManager) as MutableMap<*, *>).clear()
    // WorkerStartupModule.onLoaded initializes WorkManager, which a process allows once: let the next start do it again.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    // androidx.startup keeps the initializers it ran (LanmenixDIGraphInitializer): the next start in this sandbox runs them again.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // Screen models are kept per screen key for the process: the next start makes its own.
    app.mvi.ScopeRegistry.clearKeyScopes("")
}

/** The network client the start made before a test bound its stub server reads its base address per request: point it at [baseUrl]. */
fun pointStartClientAt(baseUrl: String) = app.network.KtorClientFactory::class.java.getDeclaredField("baseUrl")
    .apply { isAccessible = true }.set(GlobalContext.get().get<app.network.NetworkConfig>(), baseUrl)
