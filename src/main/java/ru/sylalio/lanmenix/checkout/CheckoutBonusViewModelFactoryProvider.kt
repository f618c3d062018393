/*
 * Builds a ViewModelProvider.Factory for BonusViewModel on demand by passing the owner, qualifier,
 * parameters and Koin scope to gl.a_2.a.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ru.sylalio.lanmenix.checkout.view.bonus.BonusViewModel
import org.koin.core.qualifier.Qualifier
import bl.KoinScope

internal class CheckoutBonusViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
    private val scope: KoinScope
) : () -> ViewModelProvider.Factory by {
    /**
     * ownerProducer runs on each invocation, so the owner is taken at that moment; the fifth
     * argument is always null.
     */
    gl.a_2.a(
        ownerProducer(),
        BonusViewModel::class,
        qualifier,
        parameters,
        null,
        scope
    )
}
