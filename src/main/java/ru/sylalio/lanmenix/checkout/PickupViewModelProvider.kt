/*
 * Fetches or creates the PickupViewModel through Koin, kept in the ViewModelStore of whichever
 * owner the producer returns.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.resolveViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel

@OptIn(KoinInternalApi::class)
class PickupViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val invokingFragment: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is produced on every invoke, so the view model lives as long as that owner's
        // store.
        val ownerProducer: ViewModelStore = storeOwnerProducer().viewModelStore

        // Extras from the optional producer win; without a producer, the fragment's default
        // creation extras are used.
        val creationExtras: CreationExtras = invokingFragment?.invoke()
            ?: fragment.defaultViewModelCreationExtras

        // Dependencies of the view model come from the fragment's own Koin scope.
        val scopeExtensions: Scope = fragment.getKoinScope()

        // With a null key, the store key is left to Koin's default, so repeated calls with the
        // same qualifier return the instance already in the store.
        return resolveViewModel(
            vmClass = PickupViewModel::class,
            viewModelStore = ownerProducer,
            key = null,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scopeExtensions,
            parameters = parameters,
        )
    }
}
