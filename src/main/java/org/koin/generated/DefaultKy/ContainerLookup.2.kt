/*
 * Resolves a UiRamStorage from the dependency container and caches it. It first tries the registry
 * of the container from DiContainerProvider, returning a stored instance of that type if there is
 * one, or else calling the registered factory and storing its result. Any Throwable from that
 * attempt sends the lookup to a second registry built by RegistryFactory. A failure in that second
 * lookup escapes to the caller as DependencyNotFoundException, or as whatever the factory throws.
 */
package org.koin.generated.DefaultKy

internal object ContainerLookup : Function0<UiRamStorage> {
    override fun invoke(): UiRamStorage {
        val container: DependencyResolver17 = DependencyResolver17.INSTANCE
        val resolver: DependencyResolver17 = DiContainerProvider.getContainer()

        val message = "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class
        DiLogger2.log(tag = "DI CONTAINER", message = message)

        val result = runCatching {
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(resolver)
            // The first stored object of the type wins, so a duplicate added later is never
            // returned.
            var instance: Any? = InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamStorage }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[UiRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)
                    )
                // Caching the new instance makes the next call find it here and skip the factory.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // The cast guards against a factory that returns some other type, turning that into a
            // failure.
            instance as? UiRamStorage
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)
                )
        }

        // Зависимость не найдена в основном контейнере - ищем в запасном
        if (result.exceptionOrNull() != null) {
            // The same resolver is passed for both arguments of the second registry.
            val registry: InstanceRegistry = RegistryFactory.create(resolver, resolver)
            var instance: Any? = InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamStorage }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[UiRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            return instance as? UiRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }

        // Reached only when the first attempt succeeded, so this does not throw.
        return result.getOrThrow()
    }
}
