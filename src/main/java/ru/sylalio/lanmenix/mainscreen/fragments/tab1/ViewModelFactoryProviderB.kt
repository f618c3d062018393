/*
 * Builds a Koin ViewModelProvider.Factory for CatalogueSearcher. It calls ownerProducer once, then
 * passes that owner, the optional qualifier and parameters, and the given scope to
 * getViewModelFactory, with null as the fifth argument.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import catalogue.CatalogueSearcher
import org.koin.androidx.viewmodel.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal fun ViewModelFactoryProviderB(
	ownerProducer: () -> ViewModelStoreOwner,
	qualifier: Qualifier?,
	parameter: (() -> ParametersHolder)?,
	scopeT: Scope,
): ViewModelProvider.Factory {
	val storeOwner = ownerProducer()
	return getViewModelFactory(storeOwner, CatalogueSearcher::class, qualifier, parameter, null, scopeT)
}
