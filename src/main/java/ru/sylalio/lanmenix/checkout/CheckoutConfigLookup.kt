package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import services.CheckoutConfig

import dicontext.KoinContextHolder
import diqualifier.KoinQualifier

internal class CheckoutConfigLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?,
) : () -> CheckoutConfig {
    /**
     * Lookup is deferred to invoke; each call fetches CheckoutConfig from Koin again.
     */
    override fun invoke(): CheckoutConfig =
        KoinContextHolder.getKoin(callbacks).get(CheckoutConfig::class, qualifier, parameters)
}
