package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import dicontext.KoinContextHolder
import diqualifier.KoinQualifier
import app.config.RemoteConfig

/**
 * Each call asks Koin again; nothing is cached here, so resolution waits until invoke.
 */
internal class RemoteConfigLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?,
) : () -> RemoteConfig {
    override fun invoke(): RemoteConfig =
        KoinContextHolder.getKoin(callbacks).get(RemoteConfig::class, qualifier, parameters)
}
