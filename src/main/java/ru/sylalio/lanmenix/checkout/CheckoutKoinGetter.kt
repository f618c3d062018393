/*
 * Defers the CheckoutDependency lookup until the function is invoked; the getter keeps no
 * instance, so sharing depends on the Koin definition.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import checkoutdependency.CheckoutDependency
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Resolves CheckoutDependency through Koin from the given callbacks on each call.
 */
internal class CheckoutKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CheckoutDependency by {
    /**
     * Qualifier and parameters are forwarded unchanged; a null qualifier selects the unqualified
     * definition and null parameters pass none.
     */
    callbacks.getKoin().get(
        CheckoutDependency::class,
        qualifier,
        parameters
    )
}
