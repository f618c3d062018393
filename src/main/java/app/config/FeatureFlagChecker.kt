package app.config

import app.di2.ServiceLocator2

/**
 * Looked up once, on first access; SYNCHRONIZED makes concurrent first callers share one lookup.
 */
private val configLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    ServiceLocator2.getRegistry().scopeRegistry.rootScope.get(RemoteConfig::class, null, null)
}

val remoteConfig: RemoteConfig get() = configLazy.value

fun RemoteConfigKey.isEnabled(remoteConfig: RemoteConfig = app.config.remoteConfig): Boolean {
    return remoteConfig.isEnabled(this)
}
