package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import checkoutdependency.CheckoutDependency

/**
 * Resolves CheckoutDependency through bl.a_2 from the given callbacks on each call.
 */
internal class CheckoutKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: rl.a_2?,
    private val parameters: (() -> Any?)?
) : () -> CheckoutDependency by {
    bl.a_2.a(callbacks).g(
        CheckoutDependency::class,
        qualifier,
        parameters
    )
}
