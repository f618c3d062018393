package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks


import location.LocationRepository
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves a LocationRepository through the lookup reached from the given callbacks;
 * nothing is resolved until invoke runs.
 */
class KoinGetLocationRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Any>?,
) : Function0<Any> {
    override fun invoke(): Any = bl.a_2.a(callbacks).g(LocationRepository::class, qualifier, parameters)
}
