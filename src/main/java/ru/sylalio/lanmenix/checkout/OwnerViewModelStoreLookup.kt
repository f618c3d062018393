/*
 * Yields the ViewModelStore of whatever owner ownerProducer returns, calling the producer again on
 * every invoke.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreLookup(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
