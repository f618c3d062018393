/*
 * Returns the viewModelStore of the owner produced at call time, calling ownerProducer on every
 * invocation.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class CheckoutViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore by { ownerProducer().viewModelStore }
