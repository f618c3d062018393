package org.koin.generated.DefaultKy

class NetworkClientProvider(
    private val resolver: DependencyResolver
) : () -> NetworkClientHolder {

    override fun invoke(): NetworkClientHolder {
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${NetworkClient::class}"
        )

        // Looks in the resolver's registry first; any failure there falls back to a freshly
        // created scope.
        val instance = runCatching {
            getOrCreateInstance(
                DependencyResolver.getRegistry(resolver),
                describe = { DependencyNotFoundException(InstanceRegistry.describe(NetworkClient::class.simpleName)) }
            )
        }.getOrElse {
            getOrCreateInstance(
                ScopeFactory.createScope(resolver, resolver),
                describe = { DependencyNotFoundException(ClassKeys.describeClass(NetworkClient::class.java)) }
            )
        }

        return NetworkClientHolder(instance)
    }

    /**
     * Reuses the first NetworkClient already held, else builds one from the registered factory and
     * caches it so later calls share it.
     */
    private inline fun getOrCreateInstance(
        registry: InstanceRegistry,
        describe: () -> Throwable
    ): NetworkClient {
        val instances = InstanceRegistry.instances(registry)

        val found = instances.firstOrNull { it is NetworkClient }
            ?: (InstanceRegistry.factories(registry)[NetworkClient::class]?.invoke()
                ?.also { instances.add(it) }
                ?: throw describe())

        // Throws the described error when no factory exists or the factory yields something other
        // than NetworkClient.
        return found as? NetworkClient ?: throw describe()
    }
}
