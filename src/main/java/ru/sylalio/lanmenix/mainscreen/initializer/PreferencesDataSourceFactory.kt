/*
 * Creates a BrandStore, the type actually returned, whose only dependency is the cart repository
 * taken from the scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import nz.BrandStore
import tl.DiScope
import ql.ParametersHolder

object PreferencesDataSourceFactory : Function2<DiScope, ParametersHolder, BrandStore> {
    override fun invoke(scope: DiScope, params: ParametersHolder): BrandStore {
        return BrandStore(
            cartRepo = scope.get(),
        )
    }
}
