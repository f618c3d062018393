/*
 * Resolves a ViewModelStore on demand by calling ownerProducer each time and reading that owner's
 * store.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
