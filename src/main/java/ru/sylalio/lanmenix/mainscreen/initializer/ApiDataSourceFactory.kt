/*
 * Builds an ApiDataSource whose client is resolved from the given scope. The parameters holder is
 * never read.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import nz.ApiDataSource
import tl.DiScope
import ql.ParametersHolder

object ApiDataSourceFactory : Function2<DiScope, ParametersHolder, ApiDataSource> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ApiDataSource {
        return ApiDataSource(
            client = scope.get(),
        )
    }
}
