/*
 * Resolves a UseBonusViewModel through Koin into the store of a lazily supplied owner on each
 * invocation, using the fragment's Koin scope and the chosen creation extras.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.sylalio.lanmenix.checkout.view.bonus.UseBonusViewModel

@OptIn(KoinInternalApi::class)
class UseBonusViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UseBonusViewModel {
    override fun invoke(): UseBonusViewModel {
        val store = storeOwner().viewModelStore
        // There is no activity fallback here. Without explicit extras, the fragment's default
        // creation extras are used even when the store owner is an activity.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope comes from the fragment, whichever owner holds the store.
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            vmClass = UseBonusViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
