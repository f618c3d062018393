/*
 * Supplies CheckoutViewModel when invoked by looking it up in the Koin context of callbacks, with
 * the optional qualifier and parameters passed through unchanged.
 */
package ru.sylalio.lanmenix.mainscreen.services

import android.content.ComponentCallbacks

import injection.KoinContextHolder

import checkout.CheckoutViewModel

import org.koin.core.qualifier.Qualifier

class JsonFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> CheckoutViewModel {
    override fun invoke(): CheckoutViewModel =
        KoinContextHolder.of(callbacks).get(CheckoutViewModel::class, qualifier, parameters)
}
