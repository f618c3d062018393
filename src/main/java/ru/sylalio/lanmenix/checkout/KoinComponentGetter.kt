/*
 * Defers a Koin lookup until invoked: every call asks the callbacks' scope again, passing the
 * qualifier and the optional parameters factory through unchanged.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import talvirio.ClickLambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [ClickLambda] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
internal class KoinComponentGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<Any?> {
    /**
     * The result is typed Any?, so callers cast it; the parameters function is handed to Koin
     * uncalled.
     */
    override operator fun invoke(): Any? = callbacks.getKoinScope().get(ClickLambda::class, qualifier, parameters)
}
