/*
 * Creates a WishlistStore whose sole dependency, the catalogue repository, is resolved from the
 * scope. The parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import ky.WishlistStore
import tl.DiScope
import ql.ParametersHolder

object WishlistStoreFactory : Function2<DiScope, ParametersHolder, WishlistStore> {
    override fun invoke(scope: DiScope, params: ParametersHolder): WishlistStore {
        return WishlistStore(
            catalogueRepo = scope.get(),
        )
    }
}
