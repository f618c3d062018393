/*
 * Resolves CommonRepository from Koin on each invoke through the wrapped ComponentCallbacks, using
 * the optional qualifier and parameter producer.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import common.CommonRepository

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainActivityWithBottomBarKoinProviderCommonRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    /**
     * The producer is held as a plain Function0 and cast here; the cast checks only that it is a
     * Function0, not what it returns, and null stays null.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(CommonRepository::class, qualifier, function as ParametersDefinition?)
}
