/*
 * Resolves one AppTokenValidityChecker from the DI container. It reuses a cached instance, or
 * builds one from a registered factory and caches it. The container's registry is tried first. Any
 * exception there, including a not-found one, switches to a second registry created from the same
 * container, which throws DependencyNotFoundException if it also lacks the type.
 */
package org.koin.generated.DefaultKy

object DependencyResolver25 : () -> AppTokenValidityChecker {
    override fun invoke(): AppTokenValidityChecker {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${AppTokenValidityChecker::class}"
        )
        return runCatching {
            // Look in the container's own scope first, creating and caching the instance if needed
            val scope = DependencyResolver17.getRegistry(container)
            // An existing instance wins over the factory, so once one is cached, repeated calls
            // return the same object.
            val instance = scope.instances.firstOrNull {
                it is AppTokenValidityChecker
            } ?: (scope.factories[AppTokenValidityChecker::class] as (() -> Any?)?)?.invoke()?.also {
                scope.instances.add(it)
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AppTokenValidityChecker::class.simpleName))
            instance as? AppTokenValidityChecker
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AppTokenValidityChecker::class.simpleName))
        }.getOrElse {
            // Fall back to the resolved scope
            val fallbackScope = RegistryFactory.create(container, container)
            val instance = fallbackScope.instances.firstOrNull {
                it is AppTokenValidityChecker
            } ?: (fallbackScope.factories[AppTokenValidityChecker::class] as (() -> Any?)?)?.invoke()?.also {
                fallbackScope.instances.add(it)
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AppTokenValidityChecker::class.java))
            // A factory result of another type is rejected rather than returned.
            instance as? AppTokenValidityChecker
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AppTokenValidityChecker::class.java))
        }
    }
}
