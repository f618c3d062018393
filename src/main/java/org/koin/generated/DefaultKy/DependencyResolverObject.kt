/*
 * Resolves an ApiClient from the container returned by DiContainerProvider. It reuses a cached
 * instance, or else creates one from a registered factory and caches it. If that lookup fails for
 * any reason, it repeats the same lookup on a registry built by RegistryFactory.create.
 */
package org.koin.generated.DefaultKy

@Suppress("UNCHECKED_CAST")
object DependencyResolverObject : () -> ApiClient {
    override operator fun invoke(): ApiClient {
        val container = DiContainerProvider.getContainer()
        val clazz = ApiClient::class
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $clazz")
        val search = runCatching {
            val targetKclass = clazz
            val instanceRegistry = container.registry
            val instances = instanceRegistry.instances
            // Matching uses is, so a cached subtype of ApiClient counts, while the factory map is
            // keyed by the exact ApiClient class.
            var resObj: Any? = instances.firstOrNull { it is ApiClient }
            if (resObj == null) {
                val factory = instanceRegistry.factories[targetKclass]
                resObj = (factory as (() -> Any?)?)?.invoke()
                if (resObj == null) throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(
                        targetKclass.simpleName
                    )
                )
                instances.add(resObj)
            }
            resObj as? ApiClient
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(clazz.simpleName))
        }
        // runCatching turns a missing factory, a null factory result or an exception from the
        // factory into a failure, and control then moves to the fallback.
        if (search.isSuccess) {
            return search.getOrThrow()
        }
        // The fallback is not wrapped in runCatching, so its exceptions reach the caller, with
        // messages from ClassKeys.describeClass.
        val containerResult = RegistryFactory.create(container, container)
        val entrance = let {
            val targetKclass = clazz
            val instanceRegistry = containerResult
            val instances = instanceRegistry.instances
            var resObj: Any? = instances.firstOrNull { it is ApiClient }
            if (resObj == null) {
                val factory = instanceRegistry.factories[targetKclass]
                resObj = (factory as (() -> Any?)?)?.invoke()
                if (resObj == null) throw DependencyNotFoundException(
                    ClassKeys.describeClass(
                        ApiClient::class.java
                    )
                )
                instances.add(resObj)
            }
            resObj as? ApiClient
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }

        return entrance
    }
}
