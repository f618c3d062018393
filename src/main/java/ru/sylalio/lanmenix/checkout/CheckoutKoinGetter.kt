package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import checkoutdependency.CheckoutDependency
import org.koin.core.qualifier.Qualifier

/**
 * Resolves CheckoutDependency through bl.a_2 from the given callbacks on each call.
 */
internal class CheckoutKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?
) : () -> CheckoutDependency by {
    bl.a_2.a(callbacks).g(
        CheckoutDependency::class,
        qualifier,
        parameters
    )
}
