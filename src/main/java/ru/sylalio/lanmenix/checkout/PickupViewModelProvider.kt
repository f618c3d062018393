package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin2.ScopeExtensions
import app.keys.ValueHolder
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import scope.KoinScope
import viewmodel.creation.ViewModelHelper

class PickupViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: ValueHolder?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val invokingFragment: (() -> CreationExtras)?,
    private val parameters: (() -> Any)?,
) : () -> ViewModel {
    /**
     * The store owner is resolved on each call, so the ViewModel lands in whichever store the
     * producer returns at that moment.
     */
    override fun invoke(): ViewModel {
        val ownerProducer: ViewModelStore = storeOwnerProducer().viewModelStore

        // Caller-supplied extras win; the fragment's default extras are used only when no producer
        // is given or it returns null.
        val creationExtras: CreationExtras = invokingFragment?.invoke()
            ?: fragment.defaultViewModelCreationExtras

        // The scope comes from the fragment itself, even when the store owner is a different
        // component.
        val scopeExtensions: KoinScope = ScopeExtensions.getScope2(fragment)

        // The null argument means no string key, so the ViewModel is keyed by its class and
        // qualifier in that store.
        return ViewModelHelper.createViewModel(
            PickupViewModel::class,
            ownerProducer,
            null,
            creationExtras,
            qualifier,
            scopeExtensions,
            parameters
        )
    }
}
