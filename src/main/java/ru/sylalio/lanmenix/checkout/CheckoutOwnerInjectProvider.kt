/*
 * Supplies a factory that resolves CheckoutViewModel from the Koin container reachable through the
 * given component, passing the optional qualifier and parameters on each call.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import oj.CheckoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CheckoutOwnerInjectProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> CheckoutViewModel) {
    override fun invoke(): CheckoutViewModel =
        callbacks.getKoin().get(CheckoutViewModel::class, qualifier, parameters)
}
