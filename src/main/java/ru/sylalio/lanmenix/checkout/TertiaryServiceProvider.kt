package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import app.koin2.ScopeExtensions
import app.keys.ValueHolder
import navigation.CheckoutFinishNavigator

/**
 * Lazy provider resolving CheckoutFinishNavigator from the checkoutOrder scope on every invoke,
 * with optional qualifier and parameters.
 */
class TertiaryServiceProvider(
    private val checkoutOrder: ComponentCallbacks,
    private val checkoutFinishNavigator: ValueHolder?,
    private val parameters: (() -> Any)?
) : (() -> Any) {
    override fun invoke(): Any {
        return ScopeExtensions.getScope2(checkoutOrder).get(CheckoutFinishNavigator::class, checkoutFinishNavigator, parameters)
    }
}
