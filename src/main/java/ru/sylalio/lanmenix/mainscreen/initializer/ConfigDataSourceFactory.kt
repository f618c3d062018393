/*
 * Creates a CategoryStore, which is the type this factory actually returns. Its client is wired
 * from the scope, and the parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import nz.CategoryStore
import tl.DiScope
import ql.ParametersHolder

object ConfigDataSourceFactory : Function2<DiScope, ParametersHolder, CategoryStore> {
    override fun invoke(scope: DiScope, params: ParametersHolder): CategoryStore {
        return CategoryStore(
            client = scope.get(),
        )
    }
}
