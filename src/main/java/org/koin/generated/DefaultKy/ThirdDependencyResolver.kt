/*
 * Resolves UiRamStorage through the container returned by DiContainerProvider rather than through
 * a passed-in scope. It checks the registry's instance list first, then the class's registered
 * factory, and caches a newly built instance. Any Throwable sends it to one retry on a registry
 * that RegistryFactory.create makes from the same container, and errors from that retry propagate.
 * Unlike the other resolvers, it returns the storage itself instead of wrapping it.
 */
package org.koin.generated.DefaultKy

object ThirdDependencyResolver : Function0<UiRamStorage> {
    override fun invoke(): UiRamStorage {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class.toString())
        var e: Throwable? = null
        val resolved = try {
            val registry = DependencyResolver17.getRegistry(container)
            val instances = InstanceRegistry.getInstances(registry)
            val instance = instances.firstOrNull { it is UiRamStorage }
                ?: (InstanceRegistry.getFactories(registry)[UiRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)))
                    .also { instances.add(it) }
            instance as? UiRamStorage ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
        } catch (it: Throwable) {
            // Catching Throwable means that even Errors from the factory lead to the fallback.
            e = it
            null
        }
        // Falls back to a freshly created registry when the container's own registry cannot provide the dependency
        if (e != null) {
            val fallbackRegistry = RegistryFactory.create(container, container)
            val fallbackInstances = InstanceRegistry.getInstances(fallbackRegistry)
            val fallbackInstance = fallbackInstances.firstOrNull { it is UiRamStorage }
                ?: (InstanceRegistry.getFactories(fallbackRegistry)[UiRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java)))
                    .also { fallbackInstances.add(it) }
            return fallbackInstance as? UiRamStorage ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }
        // Reached only when the try block succeeded, so resolved is non-null.
        return resolved!!
    }
}
