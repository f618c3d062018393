/*
 * Supplies SettingsStore when invoked by resolving it from the Koin context of callbacks, with the
 * optional qualifier and parameters passed through unchanged.
 */
package ru.sylalio.lanmenix.mainscreen.services

import android.content.ComponentCallbacks

import injection.KoinContextHolder

import org.koin.core.qualifier.Qualifier

import repository.SettingsStore

class GalveNorRepoFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> SettingsStore {
    override fun invoke(): SettingsStore {
        return KoinContextHolder.of(callbacks).get(SettingsStore::class, qualifier, parameters)
    }
}
