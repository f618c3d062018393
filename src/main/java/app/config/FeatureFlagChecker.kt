/*
 * Offers several call forms for a flag check, each forwarding to RemoteConfig.isEnabled. The
 * shared instance is used unless the caller passes another.
 */
package app.config

import app.di2.ServiceLocator2

/**
 * Fetched from the registry on first access only, under a lock, and reused after that.
 */
private val configLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    ServiceLocator2.getRegistry().get<RemoteConfig>()
}

val remoteConfig: RemoteConfig get() = configLazy.value

fun RemoteConfigKey.isEnabled(remoteConfig: RemoteConfig = app.config.remoteConfig): Boolean {
    return remoteConfig.isEnabled(this)
}

fun isFeatureEnabled(key: RemoteConfigKey, remoteConfig: RemoteConfig = app.config.remoteConfig): Boolean = key.isEnabled(remoteConfig)

/** The flag checks as the callers name them. */
object FeatureFlagChecker {

    fun isEnabled(key: RemoteConfigKey, remoteConfig: RemoteConfig = app.config.remoteConfig): Boolean = key.isEnabled(remoteConfig)

    fun isFeatureEnabled(key: RemoteConfigKey, remoteConfig: RemoteConfig = app.config.remoteConfig): Boolean = key.isEnabled(remoteConfig)
}
