/*
 * Supplies a SidUriHolder on each invoke, resolving its SidUriCreator the same way
 * AppTokenViewModelProvider resolves its checker. It logs the request, reuses the first registered
 * SidUriCreator, or else builds one from the class-keyed factory and caches it. Any throwable,
 * including the lookup's own not-found error, triggers one retry against a registry from
 * RegistryFactory.create, and a failure there propagates.
 */
package org.koin.generated.DefaultKy

class SidUriLookup(private val container: DependencyResolver17) : () -> SidUriHolder {
    override fun invoke(): SidUriHolder {
        val message = "Запрошена зависимость с добавлением в контейнер - " + SidUriCreator::class
        DiLogger2.log("DI CONTAINER", message, null, 12)
        val creator: SidUriCreator = try {
            val currentRegistry = DependencyResolver17.getRegistry(container)
            val cachedInstance = currentRegistry.instances.firstOrNull { it is SidUriCreator }
            if (cachedInstance != null) {
                cachedInstance as SidUriCreator
            } else {
                val constructor = currentRegistry.factories[SidUriCreator::class] as (() -> Any?)?
                val newInstance = constructor?.let { it() }
                // Caching means a later invoke finds the instance at the firstOrNull step instead
                // of calling the factory again, so holders share one creator per registry.
                if (newInstance != null) currentRegistry.instances.add(newInstance)
                newInstance as? SidUriCreator
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidUriCreator::class.simpleName))
            }
        } catch (e: Throwable) {
            // Lookup failed: retry against a freshly created registry
            val newRegistry = RegistryFactory.create(container, container)
            val desiredInstance = newRegistry.instances.firstOrNull { it is SidUriCreator }
            if (desiredInstance != null) {
                desiredInstance as SidUriCreator
            } else {
                val factory = newRegistry.factories[SidUriCreator::class] as (() -> Any?)?
                val createdInstance = factory?.let { it() }
                if (createdInstance != null) newRegistry.instances.add(createdInstance)
                createdInstance as? SidUriCreator
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidUriCreator::class.java))
            }
        }
        // A new holder is built on every call, even when the creator is reused.
        return SidUriHolder(creator)
    }
}
