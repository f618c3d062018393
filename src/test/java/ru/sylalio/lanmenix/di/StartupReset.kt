package ru.sylalio.lanmenix.di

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
}
