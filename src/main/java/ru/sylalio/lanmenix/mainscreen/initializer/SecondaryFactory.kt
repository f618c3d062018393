/*
 * Builds a SecondaryService from the user and catalogue repositories, resolved unqualified from
 * the Koin scope. The parameters holder p2 is ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import secondary.SecondaryService
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import repository.CatalogueRepo
import repository.UserRepository
import org.koin.core.scope.Scope

private object SecondaryFactory : Lambda<SecondaryService>(2),
	Function2<Scope, ParametersHolder, SecondaryService> {
	override fun invoke(p1: Scope, p2: ParametersHolder): SecondaryService {
		// The user repository is passed first and the catalogue repository second, following the
		// constructor's positional order.
		return SecondaryService(
			p1.get(UserRepository::class, null, null),
			p1.get(CatalogueRepo::class, null, null),
		)
	}
}
