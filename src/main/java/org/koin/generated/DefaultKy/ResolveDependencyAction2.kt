/*
 * Looks up a single ApiClient for the container from DiContainerProvider, trying its own registry
 * first and then one built by RegistryFactory. In each registry an ApiClient already in the
 * instance list is reused; otherwise the registered factory builds one and adds it to that list,
 * so later calls find the cached object.
 */
package org.koin.generated.DefaultKy

// Resolves ApiClient from the resolver's registry, using the fallback registry if that fails.
object UpdateDateAction : () -> Any? {
    override fun invoke(): Any? {
        val resolver = DiContainerProvider.getContainer()
        // Logs the request under the DI CONTAINER tag before any lookup is tried.
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - "
                    + ApiClient::class,
            null,
            12
        )
        // Any exception here is caught: a missing factory, a factory that returns null or throws,
        // or a result that is not an ApiClient. Control then moves to the second registry, and the
        // first exception is dropped.
        val result = runCatching {
            val registry = DependencyResolver17.getRegistry(resolver)
            // Example: with an empty instance list and a registered ApiClient factory, the first
            // call runs the factory and stores its result, and the second call returns that stored
            // object without calling the factory.
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is ApiClient }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[ApiClient::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? ApiClient
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
        }
        if (result.exceptionOrNull() != null) {
            // This lookup is not wrapped in runCatching, so a DependencyNotFoundException or a
            // factory error here propagates to the caller.
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is ApiClient }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[ApiClient::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            return instance as? ApiClient
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }
        // This runs only when the first lookup succeeded, so getOrThrow just returns its
        // ApiClient.
        return result.getOrThrow()
    }
}
