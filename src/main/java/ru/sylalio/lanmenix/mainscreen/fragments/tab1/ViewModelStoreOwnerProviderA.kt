/*
 * Returns the ViewModelStore of the owner that ownerProducer yields, calling the producer once per
 * call.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal fun ViewModelStoreOwnerProviderA(
	ownerProducer: () -> ViewModelStoreOwner,
): ViewModelStore = ownerProducer().viewModelStore
