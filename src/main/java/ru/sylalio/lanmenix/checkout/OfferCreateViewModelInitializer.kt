/*
 * Builds a CreateSubscriptionViewModel through Koin when invoked. The owner comes from
 * ownerProvider at that moment, and resolveViewModel either returns the instance already in that
 * owner's store or creates one with the given qualifier and parameters.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.sylalio.lanmenix.talvirio.ui.widget.create.CreateSubscriptionViewModel

@OptIn(KoinInternalApi::class)
internal class OfferCreateViewModelInitializer(
    private val fragment: Fragment,
    private val valueHolder: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // An extrasProvider that is absent or yields null falls back to the fragment's default
        // extras, whatever the owner is.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            CreateSubscriptionViewModel::class,
            store,
            null,
            extras,
            valueHolder,
            fragment.getKoinScope(),
            parametersProvider,
        )
    }
}
