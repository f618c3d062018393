/*
 * Resolves a CartErrorHandler from the Koin scope of the given component on each invocation,
 * passing the optional qualifier and parameter factory through unchanged.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.payment2.CartErrorHandler

@OptIn(KoinInternalApi::class)
class CartErrorHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CartErrorHandler {
    /**
     * The scope is looked up at call time, so constructing the provider does not touch Koin.
     */
    override fun invoke(): CartErrorHandler =
        callbacks.getKoinScope().get(
            clazz = CartErrorHandler::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
