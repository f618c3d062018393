/*
 * Resolves CheckoutOrderViewModel from the fragment's Koin scope into the store of the owner
 * returned by the lambda. Creation extras come from the optional lambda or, failing that, from the
 * fragment's defaults.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Создаёт [CheckoutOrderViewModel] в хранилище владельца, которого возвращает [owner].
 */
class CheckoutOrderViewModelInitializer(
    private val fragment: Fragment,
    private val postfix: Qualifier?,
    private val owner: () -> Any,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The owner is read on every invoke. A result that is not a ViewModelStoreOwner fails the
        // cast with ClassCastException.
        val storeOwner = owner() as ViewModelStoreOwner

        val viewModelStore = storeOwner.viewModelStore

        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras

        val getScope = fragment.getKoinScope()

        val viewModelClass = CheckoutOrderViewModel::class

        // No custom store key is supplied. The qualifier and parameters are handed to the Koin
        // definition as they are.
        val createViewModel =
            resolveViewModel(
                viewModelClass,
                viewModelStore,
                null,
                creationExtras,
                postfix,
                getScope,
                parameters
            )
        return createViewModel
    }
}
