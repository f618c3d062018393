package org.koin.generated.DefaultKy

internal object ContainerLookup : () -> ConfigInitializer {
    override fun invoke(): ConfigInitializer {
        val container = DiContainerProvider.getContainer()
        val message = "Запрошена зависимость с добавлением в контейнер - ${ConfigInitializer::class}"
        DiLogger.log(requester = "DI CONTAINER", message = message)
        // Any failure in the container's own registry falls back to the scoped registry
        return runCatching {
            val registry = DiContainer.getRegistry(container)
            // The first cached ConfigInitializer is reused, so repeated lookups return one shared
            // instance.
            val existingInstance = registry.getInstances().filterIsInstance<ConfigInitializer>().firstOrNull()
            if (existingInstance != null) {
                return@runCatching existingInstance
            }
            val factory = registry.getFactories()[ConfigInitializer::class]
            // No factory for ConfigInitializer makes this branch throw, which sends the lookup to
            // the scoped registry.
            val createdObject = factory?.invoke() ?: throw DependencyNotFoundException(DependencyRegistry.describe(ConfigInitializer::class.qualifiedName))
            // The object is cached before the type check, so a wrong-typed result still stays in
            // the registry.
            registry.getInstances().add(createdObject as Any)
            createdObject as? ConfigInitializer ?: throw DependencyNotFoundException(DependencyRegistry.describe(ConfigInitializer::class.qualifiedName))
        }.getOrElse {
            // Here a missing factory or a wrong type throws to the caller, because there is no
            // further fallback.
            val registry = DiScopeResolver.getRegistry(container, container)
            val existingInstance = registry.getInstances().filterIsInstance<ConfigInitializer>().firstOrNull()
            if (existingInstance != null) {
                return existingInstance
            }
            val factory = registry.getFactories()[ConfigInitializer::class]
            val createdObject = factory?.invoke() ?: throw DependencyNotFoundException(DependencyErrors.notFound(ConfigInitializer::class.java))
            registry.getInstances().add(createdObject as Any)
            createdObject as? ConfigInitializer ?: throw DependencyNotFoundException(DependencyErrors.notFound(ConfigInitializer::class.java))
        }
    }
}
