/*
 * Builds an ElkEventHolder around an ElkEventObserver resolved from the injected
 * DependencyResolver17, after logging the request. The observer is either the first cached
 * instance in the resolver's registry or is created by the registered factory and then cached. Any
 * throwable from that attempt switches to a registry created by RegistryFactory.create from the
 * same resolver, where a missing instance and factory raise DependencyNotFoundException. Each
 * invoke wraps the observer in a new holder, while the observer itself comes from the cache once
 * stored.
 */
package org.koin.generated.DefaultKy

internal class DiResolveWrapperAction(private val di: DependencyResolver17) : () -> ElkEventHolder {
    override fun invoke(): ElkEventHolder {
        val logMessage = "Запрошена зависимость с добавлением в контейнер - " + ElkEventObserver::class
        DiLogger2.log("DI CONTAINER", logMessage, null, 12)
        val resolved = runCatching {
            val registry = DependencyResolver17.getRegistry(di)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is ElkEventObserver }
            if (instance == null) {
                val function = InstanceRegistry.getFactories(registry)[ElkEventObserver::class] as (() -> Any?)?
                instance = function?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkEventObserver::class.simpleName))
                // Adding the created observer to the registry list is what lets the next invoke
                // return it from the firstOrNull scan.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            (instance as? ElkEventObserver)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkEventObserver::class.simpleName))
        }
        val observer = if (resolved.isSuccess) {
            resolved.getOrThrow()
        } else {
            // Lookup in the container failed: resolve through a newly created registry
            val registry = RegistryFactory.create(di, di)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is ElkEventObserver }
            if (instance == null) {
                val function = InstanceRegistry.getFactories(registry)[ElkEventObserver::class] as (() -> Any?)?
                instance = function?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkEventObserver::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            (instance as? ElkEventObserver)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkEventObserver::class.java))
        }
        return ElkEventHolder(observer)
    }
}
