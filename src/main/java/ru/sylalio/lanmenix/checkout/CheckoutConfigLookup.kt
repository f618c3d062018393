/*
 * Fetches CheckoutConfig on each invoke from the Koin instance that KoinContextHolder returns for
 * the given ComponentCallbacks.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import services.CheckoutConfig

import dicontext.KoinContextHolder
import org.koin.core.qualifier.Qualifier

internal class CheckoutConfigLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> CheckoutConfig {
    /**
     * The qualifier and parameters pass through unchanged, and either may be null.
     */
    override fun invoke(): CheckoutConfig =
        KoinContextHolder.getKoin(callbacks).get(CheckoutConfig::class, qualifier, parameters)
}
