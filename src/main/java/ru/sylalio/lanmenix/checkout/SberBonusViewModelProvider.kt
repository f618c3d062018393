/*
 * Returns the Sber bonus view model kept in the store of whichever owner the supplied function
 * yields, creating it through the fragment's Koin scope only when that store lacks one, so
 * repeated calls share an instance.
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
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusViewModel

/**
 * Resolves [SberBonusViewModel] through Koin, falling back to the fragment's
 * default creation extras when none are supplied.
 */
internal class SberBonusViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: Function0<ViewModelStoreOwner>,
    private val extrasProvider: Function0<CreationExtras?>?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<SberBonusViewModel> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): SberBonusViewModel {
        // The owner is resolved per call, so a store owner not yet available at construction can
        // still be used.
        val owner = this.storeOwner()
        // Extras fall back to the fragment's defaults when the provider is absent or returns null.
        return resolveViewModel(
            SberBonusViewModel::class,
            owner.viewModelStore,
            extras = (if (this.extrasProvider != null) this.extrasProvider() else null) ?: this.fragment.defaultViewModelCreationExtras,
            qualifier = this.qualifier,
            scope = this.fragment.getKoinScope(),
            parameters = this.parameters
        )
    }
}
