/*
 * Creates a CatalogueBrowserViewModel from CommonRepository, CatalogueRepo, CartRepo, Analytics
 * and ImageLoader, all resolved from the Koin scope by explicit type. Koin throws if any of the
 * five has no definition, so each must be registered beforehand.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import tx.CatalogueBrowserViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import fv.ImageLoader
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository
import org.koin.core.scope.Scope

internal object OrderControllerFactory : Lambda<CatalogueBrowserViewModel>(2), Function2<Scope, ParametersHolder, CatalogueBrowserViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CatalogueBrowserViewModel {
        val instance = CatalogueBrowserViewModel(
            scope.get<CommonRepository>(), scope.get<CatalogueRepo>(),
            scope.get<CartRepo>(), scope.get<Analytics>(), scope.get<ImageLoader>()
        )
        return instance
    }
}
