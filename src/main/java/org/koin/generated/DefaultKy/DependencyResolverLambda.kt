/*
 * Resolves an ApiClient from the DI container and logs each request first. It takes the first
 * ApiClient already among the registry's instances, or else builds one with the factory registered
 * under ApiClient::class and adds it to those instances. If that attempt fails for any reason, the
 * same lookup runs once more on a registry built by RegistryFactory.create(container, container).
 */
package org.koin.generated.DefaultKy

object DependencyResolverLambda : () -> ApiClient {
    override fun invoke(): ApiClient {
        val container = DiContainerProvider.getContainer()
        val message = "Запрошена зависимость с добавлением в контейнер - " + ApiClient::class
        DiLogger2.log("DI CONTAINER", message)
        // Exceptions inside, whether from the factory or from the not-found checks, become a
        // failed Result instead of propagating.
        val resolved = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            val firstOrNull = InstanceRegistry.getInstances(registry).firstOrNull { it is ApiClient }
            val value = if (firstOrNull == null) {
                // A missing factory and a factory that returns null both end in
                // DependencyNotFoundException.
                val instanceFactory = InstanceRegistry.getFactories(registry)[ApiClient::class]
                val value2 = instanceFactory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(ApiClient::class.simpleName)
                )
                InstanceRegistry.getInstances(registry).add(value2)
                value2
            } else {
                firstOrNull
            }
            (value as? ApiClient) ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(ApiClient::class.simpleName)
            )
        }
        if (resolved.isFailure) {
            // Повторный поиск в реестре, созданном от самого контейнера
            val fallbackRegistry = RegistryFactory.create(container, container)
            val firstOrNull2 = InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is ApiClient }
            val value = if (firstOrNull2 == null) {
                val value3 = InstanceRegistry.getFactories(fallbackRegistry)[ApiClient::class]
                    ?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
                InstanceRegistry.getInstances(fallbackRegistry).add(value3)
                value3
            } else {
                firstOrNull2
            }
            // Failures in this second lookup are not caught and reach the caller.
            return (value as? ApiClient)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }
        return resolved.getOrThrow()
    }
}
