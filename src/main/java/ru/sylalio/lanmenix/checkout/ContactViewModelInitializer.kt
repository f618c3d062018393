/*
 * Resolves a ContactViewModel from Koin when invoked, using the store of whatever owner
 * ownerProvider returns at that moment, so the owner lookup is put off until the view model is
 * first needed.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.sylalio.lanmenix.checkout.view.contact.ContactViewModel

@OptIn(KoinInternalApi::class)
internal class ContactViewModelInitializer(
    private val fragment: Fragment,
    private val valueHolder: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // Falls back to the owning activity's extras, then to the fragment's own
        val extras = extrasProvider?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        // With a null key, the view model is stored under a key that resolveViewModel derives, so
        // a later invoke on the same store and qualifier gets the existing instance, and
        // parameters only apply when one is created.
        return resolveViewModel(
            ContactViewModel::class,
            store,
            null,
            extras,
            valueHolder,
            fragment.getKoinScope(),
            parametersProvider,
        )
    }
}
