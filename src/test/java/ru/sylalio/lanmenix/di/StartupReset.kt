package ru.sylalio.lanmenix.di

import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.flow.MutableStateFlow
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
}
