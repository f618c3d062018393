package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import mz.CatalogueService
import org.koin.core.parameter.ParametersHolder
import rr.CatalogueRepo
import tl.DiScope

/**
 * Builds a new CatalogueService per call from the scope's CatalogueRepo and takes no parameters.
 */
internal object ApiServiceFactory : Lambda<CatalogueService>(2), Function2<DiScope, ParametersHolder, CatalogueService> {
    override fun invoke(scope: DiScope, params: ParametersHolder): CatalogueService {
        return CatalogueService(scope.get<CatalogueRepo>())
    }
}
