/*
 * Assembles a ServiceProvider from six scope-resolved dependencies: the user, pharmacy and
 * location repositories, analytics, remote config and the cart coordinator. The parameters holder
 * p2 is never read.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import services.ServiceProvider
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import remoteconfig.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import analytics.Analytics
import repository.UserRepository
import cart.CartCoordinator
import org.koin.core.scope.Scope
import location.LocationRepository
import pharmacy.PharmacyRepository

private object ServiceProviderFactory : Lambda<ServiceProvider>(2),
	Function2<Scope, ParametersHolder, ServiceProvider> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ServiceProvider {
		// Kotlin evaluates these lookups left to right, so an unregistered type fails resolution
		// before any later lookup is attempted.
		return ServiceProvider(
			p1.get(UserRepository::class, null, null),
			p1.get(Analytics::class, null, null),
			p1.get(PharmacyRepository::class, null, null),
			p1.get(LocationRepository::class, null, null),
			p1.get(RemoteConfig::class, null, null),
			p1.get(CartCoordinator::class, null, null),
		)
	}
}
