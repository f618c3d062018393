/*
 * Resolves a CartModel from the Koin scope of the given component whenever invoked, forwarding the
 * optional qualifier and parameter factory as given.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import cart.CartModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CartModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CartModel {
    /**
     * Lookup is deferred to each call, so creating the provider does not touch Koin.
     */
    override fun invoke(): CartModel =
        callbacks.getKoinScope().get(
            clazz = CartModel::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
