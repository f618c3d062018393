/*
 * Resolves an AuthAnalyticsReporter from the DI container, logging each request, and returns a
 * cached instance or creates, caches and returns one from the registered factory. If the first
 * attempt throws, the same lookup runs in a scope built by RegistryFactory.create.
 */
package org.koin.generated.DefaultKy


object DependencyResolver15 : Function0<AuthAnalyticsReporter> {
    override fun invoke(): AuthAnalyticsReporter {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + AuthAnalyticsReporter::class)
        // runCatching traps every exception, including the not-found ones thrown inside, so any
        // failure here moves to the fallback scope instead of propagating.
        val result = runCatching {
            val scope = container.registry
            var instance: Any? = scope.instances.firstOrNull { it is AuthAnalyticsReporter }
            if (instance == null) {
                instance = scope.factories[AuthAnalyticsReporter::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.qualifiedName))
                // Caching the instance lets the firstOrNull check above return it on later calls
                // instead of invoking the factory again.
                scope.instances.add(instance)
            }
            // as? turns a factory result of another type into null, which is reported as not
            // found.
            instance as? AuthAnalyticsReporter
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.qualifiedName))
        }
        // Exceptions in this fallback branch are not caught and reach the caller.
        if (result.exceptionOrNull() != null) {
            // the container's own scope failed, so the dependency is looked up in the fallback scope
            val scope = RegistryFactory.create(container, container)
            var instance: Any? = scope.instances.firstOrNull { it is AuthAnalyticsReporter }
            if (instance == null) {
                instance = scope.factories[AuthAnalyticsReporter::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthAnalyticsReporter::class.java))
                scope.instances.add(instance)
            }
            return instance as? AuthAnalyticsReporter
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthAnalyticsReporter::class.java))
        }
        // Reached only on success, so getOrThrow just unwraps the value.
        return result.getOrThrow()
    }
}
