/*
 * Builds a view model factory lazily. Each invocation resolves the store owner, then asks Koin's
 * getViewModelFactory for a factory bound to the stored qualifier, parameters and scope.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import viewmodels.OfferRepository

// Builds the Koin view model factory for OfferRepository
class ViewModelFactoryProducerOne(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // scope is nullable in the constructor but required here; a null scope throws
        // NullPointerException when the factory is first requested.
        return getViewModelFactory(owner, OfferRepository::class, qualifier, parameters, null, scope!!)
    }
}
