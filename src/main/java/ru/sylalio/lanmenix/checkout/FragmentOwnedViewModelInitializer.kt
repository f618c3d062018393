/*
 * Resolves a DeliveryViewModel from Koin on each invoke. It places the view model in the store of
 * the owner that ownerProvider yields at call time and scopes the lookup to the fragment's Koin
 * scope.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import checkout.offers.ui.DeliveryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class FragmentOwnedViewModelInitializer(
    private val fragment: Fragment,
    private val valueHolder: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // No ComponentActivity fallback is tried here. If there is no extrasProvider, or it
        // returns null, the fragment's default extras are used even when the owner is its
        // activity.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            DeliveryViewModel::class,
            store,
            null,
            extras,
            valueHolder,
            fragment.getKoinScope(),
            parametersProvider,
        )
    }
}
