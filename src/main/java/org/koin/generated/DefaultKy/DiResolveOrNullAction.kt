/*
 * Resolves the AuthAnalyticsReporter from the container supplied by DiContainerProvider, logging
 * the request first. It returns the first cached instance of that type in the container's
 * registry, or calls the factory registered for the class and caches its result. If that attempt
 * throws anything, the same lookup-or-create runs against a registry built by
 * RegistryFactory.create from the container. DependencyNotFoundException is thrown if that second
 * attempt also yields no matching object.
 */
package org.koin.generated.DefaultKy

internal object DiResolveOrNullAction : () -> AuthAnalyticsReporter? {
    override fun invoke(): AuthAnalyticsReporter? {
        val container = DiContainerProvider.getContainer()
        val logMessage = "Запрошена зависимость с добавлением в контейнер - " + AuthAnalyticsReporter::class
        DiLogger2.log("DI CONTAINER", logMessage, null, 12)
        val resolved = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is AuthAnalyticsReporter }
            if (instance == null) {
                val function = InstanceRegistry.getFactories(registry)[AuthAnalyticsReporter::class] as (() -> Any?)?
                instance = function?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.simpleName))
                // Caching the created object lets a repeat call find it in the firstOrNull scan
                // instead of invoking the factory again.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            (instance as? AuthAnalyticsReporter)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.simpleName))
        }
        // Any throwable from the first attempt, including its own not-found exception, leads to
        // the fallback below.
        if (resolved.isSuccess) {
            return resolved.getOrThrow()
        }
        // Lookup in the container failed: resolve through a newly created registry
        val registry = RegistryFactory.create(container, container)
        var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is AuthAnalyticsReporter }
        if (instance == null) {
            val function = InstanceRegistry.getFactories(registry)[AuthAnalyticsReporter::class] as (() -> Any?)?
            instance = function?.invoke()
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthAnalyticsReporter::class.java))
            InstanceRegistry.getInstances(registry).add(instance)
        }
        return (instance as? AuthAnalyticsReporter)
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthAnalyticsReporter::class.java))
    }
}
