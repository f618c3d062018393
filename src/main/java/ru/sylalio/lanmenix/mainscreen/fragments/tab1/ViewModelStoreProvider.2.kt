/*
 * Returns the ViewModelStore of whatever owner the producer yields at call time; any other kind of
 * object makes the cast throw.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
