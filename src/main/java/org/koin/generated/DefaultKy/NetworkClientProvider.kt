/*
 * Resolves a NetworkClient from the dependency container and wraps it in a NetworkClientHolder.
 * The first search uses the resolver's registry. If anything in that search throws, the search
 * runs again on a registry built by RegistryFactory.
 */
package org.koin.generated.DefaultKy

class NetworkClientProvider(
    private val resolver: DependencyResolver17
) : () -> NetworkClientHolder {

    override fun invoke(): NetworkClientHolder {
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${NetworkClient::class}"
        )

        val instance = runCatching {
            getOrCreateInstance(
                DependencyResolver17.getRegistry(resolver),
                describe = { DependencyNotFoundException(InstanceRegistry.notFoundMessage(NetworkClient::class.simpleName)) }
            )
        }.getOrElse {
            getOrCreateInstance(
                RegistryFactory.create(resolver, resolver),
                describe = { DependencyNotFoundException(ClassKeys.describeClass(NetworkClient::class.java)) }
            )
        }

        return NetworkClientHolder(instance)
    }

    private inline fun getOrCreateInstance(
        registry: InstanceRegistry,
        describe: () -> Throwable
    ): NetworkClient {
        val instances = InstanceRegistry.getInstances(registry)

        // An existing NetworkClient is used first; otherwise the factory's result is cached in the
        // instances so later calls reuse it.
        val found = instances.firstOrNull { it is NetworkClient }
            ?: (InstanceRegistry.getFactories(registry)[NetworkClient::class]?.invoke()
                ?.also { instances.add(it) }
                ?: throw describe())

        // Only a factory result can fail this check, and it has already been cached.
        return found as? NetworkClient ?: throw describe()
    }
}
