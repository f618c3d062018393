/*
 * Creates DeliveryViewModel through Koin in the store of the owner that the lambda supplies,
 * resolving it from the fragment's Koin scope. Unlike the two sibling initializers, it prefers an
 * activity's default extras when that owner is a ComponentActivity.
 */
package ru.sylalio.lanmenix.checkout

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import delivery.checkout.DeliveryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Создаёт [DeliveryViewModel]. Если владелец — [ComponentActivity], extras по умолчанию
 * берутся у неё, иначе у [fragment].
 */
class CheckoutOrderViewModelFactory(
    private val fragment: Fragment,
    private val postfix: Qualifier?,
    private val owner: () -> Any,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // This throws ClassCastException when the owner is not a ViewModelStoreOwner.
        val storeOwner = owner() as ViewModelStoreOwner

        val viewModelStore = storeOwner.viewModelStore

        // Extras fall back in three steps: explicit extras first, then the owner's own defaults if
        // it is a ComponentActivity, then the fragment's. For example, an activity owner with
        // extras == null yields the activity's default extras.
        val creationExtras = extras?.invoke()
            ?: (storeOwner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        // The scope always comes from the fragment, whichever owner's store receives the view
        // model.
        val getScope = fragment.getKoinScope()

        val viewModelClass = DeliveryViewModel::class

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
