/*
 * Returns the ViewModelStore of the owner that ownerProducer yields, calling the producer anew on
 * every invocation.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
