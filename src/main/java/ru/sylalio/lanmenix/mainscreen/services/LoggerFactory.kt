/*
 * Supplies CartCoordinator when invoked by resolving it from the Koin context of callbacks, with
 * the optional qualifier and parameters passed through as given.
 */
package ru.sylalio.lanmenix.mainscreen.services

import android.content.ComponentCallbacks

import injection.KoinContextHolder

import org.koin.core.qualifier.Qualifier

import cart.CartCoordinator

class LoggerFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> CartCoordinator {
    override fun invoke(): CartCoordinator =
        KoinContextHolder.of(callbacks).get(CartCoordinator::class, qualifier, parameters)
}
