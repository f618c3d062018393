package org.koin.generated.DefaultKy

/**
 * Resolves AppTokenValidityChecker from DependencyResolver17's container and stores factory-made
 * instances in the scope registry.
 */
object DependencyResolver25 : () -> AppTokenValidityChecker {
    override fun invoke(): AppTokenValidityChecker {
        val container = DependencyResolver17.get()
        DiLogger.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${AppTokenValidityChecker::class}"
        )
        // Any failure here, including not found, sends the lookup to the fallback scope. Only the
        // fallback's exception reaches the caller.
        return runCatching {
            // Look in the container's own scope first, creating and caching the instance if needed
            val scope = DiContainer.scopeOf(container)
            // An instance already in the registry wins over the factory, so later calls reuse the
            // first one created.
            val instance = scope.registry().firstOrNull {
                it is AppTokenValidityChecker
            } ?: (scope.factories()[AppTokenValidityChecker::class] as (() -> Any?)?)?.invoke()?.also {
                scope.registry().add(it)
            } ?: throw DependencyNotFoundException(DiScope.notFoundMessage(AppTokenValidityChecker::class.simpleName))
            instance as? AppTokenValidityChecker
                ?: throw DependencyNotFoundException(DiScope.notFoundMessage(AppTokenValidityChecker::class.simpleName))
        }.getOrElse {
            // Fall back to the resolved scope
            val fallbackScope = ScopeResolver.resolve(container, container)
            val instance = fallbackScope.registry().firstOrNull {
                it is AppTokenValidityChecker
            } ?: (fallbackScope.factories()[AppTokenValidityChecker::class] as (() -> Any?)?)?.invoke()?.also {
                fallbackScope.registry().add(it)
            } ?: throw DependencyNotFoundException(describeClass(AppTokenValidityChecker::class.java))
            instance as? AppTokenValidityChecker
                ?: throw DependencyNotFoundException(describeClass(AppTokenValidityChecker::class.java))
        }
    }
}
