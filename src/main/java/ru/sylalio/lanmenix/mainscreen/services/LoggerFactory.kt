package ru.sylalio.lanmenix.mainscreen.services

import android.content.ComponentCallbacks

import injection.KoinContextHolder

import qualifier.KoinQualifier

import cart.CartCoordinator

/**
 * Supplies CartCoordinator from the Koin context bound to the given component, resolved on each
 * invocation.
 */
class LoggerFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any)?
) : () -> CartCoordinator {
    override fun invoke(): CartCoordinator =
        KoinContextHolder.of(callbacks).get(CartCoordinator::class, qualifier, parameters)
}
