/*
 * Creates a ProviderService wired to the ApiClient resolved from the Koin scope. The parameters
 * holder is ignored, and a new service is built on every invoke.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import provider.ProviderService
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import repository.ApiClient
import org.koin.core.scope.Scope

private object ProviderFactory : Lambda<ProviderService>(2),
	Function2<Scope, ParametersHolder, ProviderService> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ProviderService {
		return ProviderService(
			p1.get(ApiClient::class, null, null),
		)
	}
}
