/*
 * Fetches CheckoutTracker on each invoke from the Koin instance that KoinContextHolder returns for
 * the given ComponentCallbacks.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import services.CheckoutTracker

import dicontext.KoinContextHolder
import org.koin.core.qualifier.Qualifier

internal class CheckoutTrackerLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> CheckoutTracker {
    /**
     * The qualifier and parameters pass through unchanged, and either may be null.
     */
    override fun invoke(): CheckoutTracker =
        KoinContextHolder.getKoin(callbacks).get(CheckoutTracker::class, qualifier, parameters)
}
