/*
 * Resolves AnotherRecipientViewModel through Koin each time it is invoked and places it in the
 * store of whatever owner the lambda returns. The owner, the extras and the fragment's Koin scope
 * are all read again on every call.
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
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel

/**
 * Инициализатор [AnotherRecipientViewModel]
 */
class AnotherRecipientViewModelInitializer(
    private val fragment: Fragment,
    private val postfix: Qualifier?,
    private val owner: () -> Any,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) :
    () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The cast throws ClassCastException when the owner lambda returns something that is not a
        // ViewModelStoreOwner.
        val provider = owner() as ViewModelStoreOwner

        val viewModel = provider.viewModelStore

        // Extras from the optional lambda take priority. Without them the fragment's defaults are
        // used, even when the store belongs to a different owner.
        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras

        val scope = fragment.getKoinScope()

        val viewModelClass = AnotherRecipientViewModel::class

        // No explicit store key is passed (null). The qualifier and parameters go to the Koin
        // definition unchanged.
        val createdViewModel =
            resolveViewModel(
                viewModelClass,
                viewModel,
                null,
                creationExtras,
                postfix,
                scope,
                parameters
            )
        return createdViewModel
    }
}
