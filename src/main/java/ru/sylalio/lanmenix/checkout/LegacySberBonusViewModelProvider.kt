/*
 * Acts as a lazy view-model factory: on invoke it asks the owner function for its ViewModelStore,
 * then resolveViewModel returns the model already held there or builds one from the fragment's
 * Koin scope, so every user of that owner shares one instance.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.sylalio.lanmenix.checkout.view.bonus.sber.old.SberBonusesViewModel

/**
 * Resolves [SberBonusesViewModel] through Koin, falling back to the fragment's
 * default creation extras when none are supplied.
 */
internal class LegacySberBonusViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: Function0<ViewModelStoreOwner>,
    private val extrasProvider: Function0<CreationExtras?>?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<SberBonusesViewModel> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): SberBonusesViewModel {
        // The owner is fetched per call, not at construction, so the store may belong to a
        // fragment other than this one.
        val owner = this.storeOwner()
        // A null provider and a provider returning null both fall back to the fragment's default
        // extras.
        return resolveViewModel(
            SberBonusesViewModel::class,
            owner.viewModelStore,
            extras = (if (this.extrasProvider != null) this.extrasProvider() else null) ?: this.fragment.defaultViewModelCreationExtras,
            qualifier = this.qualifier,
            scope = this.fragment.getKoinScope(),
            parameters = this.parameters
        )
    }
}
