package org.koin.generated.DefaultKy

/**
 * Resolves ApiClient from the container's registry, falling back to a registry built from the
 * container itself when the first lookup fails in any way.
 */
object DependencyResolverLambda : () -> ApiClient {
    override fun invoke(): ApiClient {
        val container = getContainer()
        val message = "Запрошена зависимость с добавлением в контейнер - " + ApiClient::class
        log("DI CONTAINER", message)
        // Any exception here, including a missing factory, is caught so the fallback registry gets
        // a chance.
        val resolved = runCatching {
            val registry = DiContainer.getRegistry(container)
            val firstOrNull = InstanceRegistry.get(registry).firstOrNull { it is ApiClient }
            val value = if (firstOrNull == null) {
                val instanceFactory = InstanceRegistry.factories(registry)[ApiClient::class]
                val value2 = instanceFactory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.describe(ApiClient::class.simpleName)
                )
                // A freshly built instance is cached so later lookups return the same object
                // instead of calling the factory again.
                InstanceRegistry.get(registry).add(value2)
                value2
            } else {
                firstOrNull
            }
            (value as? ApiClient) ?: throw DependencyNotFoundException(
                InstanceRegistry.describe(ApiClient::class.simpleName)
            )
        }
        if (resolved.isFailure) {
            // Повторный поиск в реестре, созданном от самого контейнера
            val fallbackRegistry = RegistryFactory.create(container, container)
            val firstOrNull2 = InstanceRegistry.get(fallbackRegistry).firstOrNull { it is ApiClient }
            val value = if (firstOrNull2 == null) {
                val value3 = InstanceRegistry.factories(fallbackRegistry)[ApiClient::class]
                    ?.invoke() ?: throw DependencyNotFoundException(describeClass(ApiClient::class.java))
                InstanceRegistry.get(fallbackRegistry).add(value3)
                value3
            } else {
                firstOrNull2
            }
            return (value as? ApiClient)
                ?: throw DependencyNotFoundException(describeClass(ApiClient::class.java))
        }
        return resolved.getOrThrow()
    }
}
