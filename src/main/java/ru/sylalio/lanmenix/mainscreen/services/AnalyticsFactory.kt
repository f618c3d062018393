/*
 * Supplies Analytics on demand: each invoke resolves it from the Koin context tied to callbacks,
 * with the stored qualifier and parameters.
 */
package ru.sylalio.lanmenix.mainscreen.services

import android.content.ComponentCallbacks

import injection.KoinContextHolder

import org.koin.core.qualifier.Qualifier

import analytics.Analytics

class AnalyticsFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Analytics {
    override fun invoke(): Analytics =
        KoinContextHolder.of(callbacks).get(Analytics::class, qualifier, parameters)
}
