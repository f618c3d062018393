/*
 * Resolves a DeliveryViewModel through Koin into the view-model store of an owner that is supplied
 * lazily. The owner may be the fragment, its activity or another store owner. Each invocation
 * picks the creation extras, takes the fragment's Koin scope and passes both to resolveViewModel.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel

@OptIn(KoinInternalApi::class)
class DeliveryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DeliveryViewModel {
    override fun invoke(): DeliveryViewModel {
        val owner = storeOwner()
        val store = owner.viewModelStore
        // Extras are chosen in this order: the explicit provider, then the owner's defaults if the
        // owner is a ComponentActivity, then the fragment's defaults. For example, with no
        // provider and an activity owner, the activity's extras are used.
        val extras =
            extrasProvider?.invoke()
                ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras
        // The Koin scope always comes from the fragment, even when the store belongs to another
        // owner.
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            vmClass = DeliveryViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
