package org.koin.generated.DefaultKy

/**
 * Resolves all three ConfigDependencies arguments from scope on every call, in
 * constructor-parameter order.
 */
class DependencyResolveAction2(val scope: DependencyResolver17) : () -> ConfigDependencies {
	override operator fun invoke(): ConfigDependencies {
		// Each lookup logs the request and, if the scope's own container fails, retries in the fallback container.
		return ConfigDependencies(
			scope.get(ServiceOne::class),
			scope.get(ConfigInitializer::class),
			scope.get(CoroutineScopes::class),
		)
	}
}
