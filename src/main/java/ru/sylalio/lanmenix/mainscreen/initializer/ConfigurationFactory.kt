/*
 * Assembles a Configuration from fourteen dependencies, all pulled unqualified from the Koin scope
 * and passed positionally. Caller-supplied parameters are never read, and a new Configuration is
 * built on every invoke.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import configuration.Configuration
import stores.AddressStore
import stores.BasketStore
import stores.OrderStore
import stores.PriceStore
import stores.ProductStore
import stores.PromoStore
import stores.SearchStore
import stores.StockStore
import datasource.ApiDataSource
import datasource.CategoryStore
import remoteconfig.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import analytics.Analytics
import repository.CommonRepository
import org.koin.core.scope.Scope

/**
 * Extends the Kotlin Lambda base with arity 2 to match Function2, so Koin can call it as a
 * definition taking a scope and parameters.
 */
private object ConfigurationFactory : Lambda<Configuration>(2),
	Function2<Scope, ParametersHolder, Configuration> {
	override fun invoke(p1: Scope, p2: ParametersHolder): Configuration {
		// The first argument is whichever Integer the scope holds under no qualifier. Kotlin
		// evaluates these lookups left to right, so dependencies resolve in the listed order.
		return Configuration(
			p1.get(java.lang.Integer::class, null, null),
			p1.get(ApiDataSource::class, null, null),
			p1.get(CategoryStore::class, null, null),
			p1.get(StockStore::class, null, null),
			p1.get(OrderStore::class, null, null),
			p1.get(AddressStore::class, null, null),
			p1.get(PriceStore::class, null, null),
			p1.get(SearchStore::class, null, null),
			p1.get(BasketStore::class, null, null),
			p1.get(PromoStore::class, null, null),
			p1.get(ProductStore::class, null, null),
			p1.get(CommonRepository::class, null, null),
			p1.get(RemoteConfig::class, null, null),
			p1.get(Analytics::class, null, null),
		)
	}
}
