/*
 * Supplies a GooglePayViewModel through Koin as a function object: each invoke asks ownerProvider
 * for a store owner, picks creation extras, and hands the store, extras, qualifier, parameters and
 * the fragment's Koin scope to resolveViewModel.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.checkout.state.GooglePayViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ActivityOwnedViewModelInitializer(
    private val fragment: Fragment,
    private val valueHolder: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is fetched on each call, not at construction. If it is another fragment rather
        // than a ComponentActivity, the safe cast yields null, so with no extrasProvider this
        // fragment's default extras are used.
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // Falls back to the owning activity's extras, then to the fragment's own
        val extras = extrasProvider?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            GooglePayViewModel::class,
            store,
            null,
            extras,
            valueHolder,
            fragment.getKoinScope(),
            parametersProvider,
        )
    }
}
