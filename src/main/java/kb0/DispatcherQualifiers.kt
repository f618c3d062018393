package kb0

/** Koin qualifier of the main-thread coroutine dispatcher (CoreStartupModule). */
annotation class MainDispatcher

/** Koin qualifier of the default (CPU) coroutine dispatcher (CoreStartupModule). */
annotation class DefaultDispatcher

/** The IO dispatcher's qualifier under the name CoreStartupModule uses. */
typealias SettingsDispatcher = di.PushSettingsSource
