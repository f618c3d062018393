/*
 * Resolves an OkConnectorHolder and wraps it in a new OkConnectorProvider each time the resolver
 * is invoked as a function. The holder comes from the container's registry. A cached instance is
 * reused, or one is built and cached from the registry's factory. If any step of that lookup
 * throws, the same lookup runs against a registry newly built by RegistryFactory.
 */
package org.koin.generated.DefaultKy

class DependencyResolver3(private val container: DependencyResolver17) : () -> OkConnectorProvider {
    override operator fun invoke(): OkConnectorProvider {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${OkConnectorHolder::class}")
        val holder = runCatching {
            val registry = container.registry
            // A cached instance is used before the factory, and a factory-built one is added to
            // instances so the next call finds it.
            val instance = registry.instances.firstOrNull { it is OkConnectorHolder }
                ?: (registry.factories[OkConnectorHolder::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(OkConnectorHolder::class.simpleName)))
                    .also { registry.instances.add(it) }
            instance as? OkConnectorHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(OkConnectorHolder::class.simpleName))
        }.getOrElse {
            // The container lookup failed: resolve from a freshly created registry instead.
            val freshly = RegistryFactory.create(container, container)
            // Exceptions thrown in this second lookup are not caught and reach the caller.
            val instance = freshly.instances.firstOrNull { it is OkConnectorHolder }
                ?: (freshly.factories[OkConnectorHolder::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(OkConnectorHolder::class.java)))
                    .also { freshly.instances.add(it) }
            instance as? OkConnectorHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(OkConnectorHolder::class.java))
        }
        return OkConnectorProvider(holder)
    }
}
