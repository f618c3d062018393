/*
 * Supplies an AppTokenViewModel through ViewModelHelper, scoped to the view model store of
 * whatever owner ownerProvider returns on each call.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    fragment: Fragment,
    ownerProvider: FragmentSupplier
) : Function0<Any?> {
    val ownerProvider: () -> Any? = ownerProvider

    override fun invoke(): Any? {
        // The cast throws ClassCastException if the supplier returns something that is not a
        // ViewModelStoreOwner.
        return ViewModelHelper.createViewModel(
            AppTokenViewModel::class,
            (ownerProvider.invoke() as ViewModelStoreOwner).viewModelStore,
            null
        )
    }
}
