/*
 * Resolves one ConfigInitializer from the DI container and logs each request first. It reuses an
 * instance already in the container's registry, or else builds one from the registered factory and
 * stores it so later calls reuse it. If that path throws, the same lookup-or-create runs on a
 * registry that RegistryFactory makes from the container.
 */
package org.koin.generated.DefaultKy

internal object ContainerLookup : () -> ConfigInitializer {
    override fun invoke(): ConfigInitializer {
        val container = DiContainerProvider.getContainer()
        val message = "Запрошена зависимость с добавлением в контейнер - ${ConfigInitializer::class}"
        DiLogger2.log(tag = "DI CONTAINER", message = message)
        // Any failure in the container's own registry falls back to the scoped registry
        return runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            // With duplicates, firstOrNull returns the earliest-added ConfigInitializer.
            val existingInstance = registry.instances.filterIsInstance<ConfigInitializer>().firstOrNull()
            if (existingInstance != null) {
                return@runCatching existingInstance
            }
            val factory = registry.factories[ConfigInitializer::class]
            // A missing factory, or one returning null, throws here, which sends control to the
            // fallback below.
            val createdObject = factory?.invoke() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInitializer::class.qualifiedName))
            registry.instances.add(createdObject as Any)
            createdObject as? ConfigInitializer ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInitializer::class.qualifiedName))
        }.getOrElse {
            val registry = RegistryFactory.create(container, container)
            val existingInstance = registry.instances.filterIsInstance<ConfigInitializer>().firstOrNull()
            if (existingInstance != null) {
                return existingInstance
            }
            val factory = registry.factories[ConfigInitializer::class]
            // Here a missing factory throws out of invoke, because no further fallback exists.
            val createdObject = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInitializer::class.java))
            registry.instances.add(createdObject as Any)
            createdObject as? ConfigInitializer ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInitializer::class.java))
        }
    }
}
