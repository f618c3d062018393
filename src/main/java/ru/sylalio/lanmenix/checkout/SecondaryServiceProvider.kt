/*
 * Each call resolves CheckoutNavigator from the component's scope2 scope with the stored qualifier
 * and parameters, so nothing is cached between calls.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import app.koin2.scope2
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import navigation.CheckoutNavigator

class SecondaryServiceProvider(
    private val checkoutOrder: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {
    override fun invoke(): Any {
        return checkoutOrder.scope2.get(CheckoutNavigator::class, qualifier, parameters)
    }
}
