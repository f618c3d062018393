/*
 * Returns the ViewModelStore of the fragment from the producer, so view models kept there follow
 * that fragment's lifetime rather than the activity's.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MainFragmentViewModelStoreProvider(
    private val ownerProducer: Function0<Fragment>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
