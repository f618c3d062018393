/*
 * Resolves CheckoutNavigator on each invoke through the getKoin extension on ComponentCallbacks,
 * so it can be handed around as a deferred producer.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import navigation.CheckoutNavigator

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CheckoutNavigatorLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CheckoutNavigator {
    /**
     * A null qualifier or null parameters go straight to Koin's get.
     */
    override fun invoke(): CheckoutNavigator =
        callbacks.getKoin().get(CheckoutNavigator::class, qualifier, parameters)
}
