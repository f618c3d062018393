/*
 * Resolves LocationRepository from the Koin container reachable through the given component,
 * applying the optional qualifier and parameters. A new lookup runs on every invoke, and the
 * result is typed Any, so callers must cast it.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks


import location.LocationRepository
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class KoinGetLocationRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any = callbacks.getKoin().get(LocationRepository::class, qualifier, parameters)
}
