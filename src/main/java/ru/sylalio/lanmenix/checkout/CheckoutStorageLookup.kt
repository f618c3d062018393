/*
 * Fetches CheckoutStorage on each invoke from the Koin instance that KoinContextHolder returns for
 * the given ComponentCallbacks.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import services.CheckoutStorage

import dicontext.KoinContextHolder
import org.koin.core.qualifier.Qualifier

internal class CheckoutStorageLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> CheckoutStorage {
    /**
     * The qualifier and parameters pass through unchanged, and either may be null.
     */
    override fun invoke(): CheckoutStorage =
        KoinContextHolder.getKoin(callbacks).get(CheckoutStorage::class, qualifier, parameters)
}
