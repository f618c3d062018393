package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import app.settings.AppSettings

import dicontext.KoinContextHolder
import diqualifier.KoinQualifier

internal class AppSettingsLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?,
) : () -> AppSettings {
    /**
     * Each invoke resolves AppSettings from Koin again; construction itself does no lookup.
     */
    override fun invoke(): AppSettings =
        KoinContextHolder.getKoin(callbacks).get(AppSettings::class, qualifier, parameters)
}
