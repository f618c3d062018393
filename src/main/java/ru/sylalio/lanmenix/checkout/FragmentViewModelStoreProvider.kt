/*
 * Defers choosing the store owner: each call runs the producer again and returns that owner's
 * ViewModelStore.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
