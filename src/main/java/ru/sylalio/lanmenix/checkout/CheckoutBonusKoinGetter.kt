/*
 * Wraps a Koin lookup of BonusInteractor in a function object, so resolution is deferred until the
 * function is invoked.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import bonusinteractor.BonusInteractor
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Resolves BonusInteractor through Koin on each call.
 */
internal class CheckoutBonusKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BonusInteractor by {
    /**
     * Looks up through the callbacks' Koin instance rather than a Koin scope; Koin's get throws
     * when no definition matches the qualifier.
     */
    callbacks.getKoin().get(
        BonusInteractor::class,
        qualifier,
        parameters
    )
}
