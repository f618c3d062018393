/*
 * Builds a CatalogueService from the CatalogueRepo resolved in the given Koin scope. As a
 * two-argument function, it fits a Koin definition, which receives the Scope and ParametersHolder;
 * the parameters go unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import mz.CatalogueService
import org.koin.core.parameter.ParametersHolder
import rr.CatalogueRepo
import org.koin.core.scope.Scope

internal object ApiServiceFactory : Lambda<CatalogueService>(2), Function2<Scope, ParametersHolder, CatalogueService> {
    override fun invoke(scope: Scope, params: ParametersHolder): CatalogueService {
        return CatalogueService(scope.get<CatalogueRepo>())
    }
}
