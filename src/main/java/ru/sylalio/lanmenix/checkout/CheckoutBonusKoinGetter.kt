package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import bonusinteractor.BonusInteractor
import org.koin.core.qualifier.Qualifier

/**
 * Resolves BonusInteractor through bl.a_2 on each call.
 */
internal class CheckoutBonusKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?
) : () -> BonusInteractor by {
    bl.a_2.a(callbacks).g(
        BonusInteractor::class,
        qualifier,
        parameters
    )
}
