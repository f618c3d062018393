/*
 * Builds a CatalogueSearcher from three dependencies resolved out of the scope: remote config,
 * user repository and strings. The parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import ww.CatalogueSearcher
import tl.DiScope
import ql.ParametersHolder

object CatalogueSearcherFactory : Function2<DiScope, ParametersHolder, CatalogueSearcher> {
    override fun invoke(scope: DiScope, params: ParametersHolder): CatalogueSearcher {
        return CatalogueSearcher(
            remoteConfig = scope.get(),
            userRepository = scope.get(),
            strings = scope.get(),
        )
    }
}
