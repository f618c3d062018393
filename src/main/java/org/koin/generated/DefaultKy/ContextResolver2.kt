/*
 * Resolves the ConfigRamStorage instance from the dependency container as a no-argument function
 * typed to return Any?. Each call logs the request, then searches the container's registry for a
 * cached instance or a registered factory. If that first attempt throws for any reason, the lookup
 * is repeated on a registry created by RegistryFactory.
 */
package org.koin.generated.DefaultKy

object ContextResolver2 : () -> Any? {
    override fun invoke(): Any? {
        // The container is fetched on each invocation, so each call uses whatever getContainer
        // returns at that moment.
        val container = DiContainerProvider.getContainer()
        return DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${ConfigRamStorage::class}"
        ).run {
            runCatching {
                // A cached instance wins; otherwise the registered factory builds one and it is cached
                val registry = container.registry
                val instance = registry.instances.firstOrNull { it is ConfigRamStorage }
                    ?: (registry.factories[ConfigRamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(ConfigRamStorage::class.simpleName)
                        )).also { registry.instances.add(it) }
                instance as? ConfigRamStorage
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(ConfigRamStorage::class.simpleName)
                    )
            }.getOrElse {
                // The first attempt's error is discarded. Exceptions from this fallback escape to
                // the caller.
                val registry = RegistryFactory.create(container, container)
                val instance = registry.instances.firstOrNull { it is ConfigRamStorage }
                    ?: (registry.factories[ConfigRamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRamStorage::class.java))
                        ).also { registry.instances.add(it) }
                instance as? ConfigRamStorage
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRamStorage::class.java))
            }
        }
    }

}
