/*
 * Builds a CombinedService by resolving its two dependencies from the given Koin scope. The
 * parameters holder p2 is ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import repository.CommonRepository
import cart.CartCoordinator
import org.koin.core.scope.Scope
import combined.CombinedService

private object CombinedFactory : Lambda<CombinedService>(2),
	Function2<Scope, ParametersHolder, CombinedService> {
	/**
	 * Both lookups use no qualifier and forward no parameters.
	 */
	override fun invoke(p1: Scope, p2: ParametersHolder): CombinedService {
		return CombinedService(
			p1.get(CommonRepository::class, null, null),
			p1.get(CartCoordinator::class, null, null),
		)
	}
}
