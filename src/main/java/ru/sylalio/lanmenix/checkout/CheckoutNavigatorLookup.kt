package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import navigation.CheckoutNavigator

import dicontext.KoinContextHolder
import diqualifier.KoinQualifier

internal class CheckoutNavigatorLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?,
) : () -> CheckoutNavigator {
    /**
     * Nothing is resolved until invoke runs, and each call asks Koin anew.
     */
    override fun invoke(): CheckoutNavigator =
        KoinContextHolder.getKoin(callbacks).get(CheckoutNavigator::class, qualifier, parameters)
}
