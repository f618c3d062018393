/*
 * Constructs a ProductStore around the CartRepo resolved from the Koin scope, ignoring the
 * parameters holder. A new store is built on each invoke.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import stores.ProductStore
import org.koin.core.parameter.ParametersHolder
import repository.CartRepo
import org.koin.core.scope.Scope

private object ServiceFactory2 : Lambda<ProductStore>(2),
	Function2<Scope, ParametersHolder, ProductStore> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ProductStore {
		return ProductStore(
			p1.get(CartRepo::class, null, null),
		)
	}
}
