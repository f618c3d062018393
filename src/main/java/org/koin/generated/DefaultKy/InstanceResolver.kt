/*
 * Singleton provider that returns an ApiClient from the container given by DiContainerProvider. It
 * logs the request, looks in the container's registry for a stored ApiClient, and otherwise runs
 * and caches the ApiClient factory. Any throwable sends it to the same search on the registry from
 * RegistryFactory.create, whose failures propagate.
 */
package org.koin.generated.DefaultKy

object InstanceResolver : Function0<ApiClient> {
    override fun invoke(): ApiClient {
        // The container is read on each call, not stored in the object.
        val container = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${ApiClient::class}")
        val defaultLambdaResult = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is ApiClient }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[ApiClient::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
                // Appending makes the next invoke find this instance instead of running the
                // factory again.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? ApiClient
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
        }
        if (defaultLambdaResult.isFailure) {
            // Fall back to a freshly created registry.
            val registry = RegistryFactory.create(container, container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is ApiClient }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[ApiClient::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // Unlike the HashUtils providers, the ApiClient is returned directly rather than
            // wrapped.
            return instance as? ApiClient
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }
        return defaultLambdaResult.getOrThrow()
    }
}
