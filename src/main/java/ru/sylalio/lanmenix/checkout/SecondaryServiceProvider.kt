package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import app.koin2.ScopeExtensions
import app.keys.ValueHolder
import navigation.CheckoutNavigator

/**
 * Lazy provider resolving CheckoutNavigator from the checkoutOrder scope on every invoke, with
 * optional qualifier and parameters.
 */
class SecondaryServiceProvider(
    private val checkoutOrder: ComponentCallbacks,
    private val checkoutNavigator: ValueHolder?,
    private val cartFragment: (() -> Any)?
) : (() -> Any) {
    override fun invoke(): Any {
        return ScopeExtensions.getScope2(checkoutOrder).get(CheckoutNavigator::class, checkoutNavigator, cartFragment)
    }
}
