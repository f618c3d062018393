/*
 * Returns the ViewModelStore of whichever activity the producer yields, looked up again on every
 * call.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MainFragmentActivityViewModelStoreProvider(
    private val ownerProducer: Function0<FragmentActivity>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // The cast cannot fail, because FragmentActivity is a ViewModelStoreOwner.
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
