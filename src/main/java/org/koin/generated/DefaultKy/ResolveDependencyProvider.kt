/*
 * Each call returns a new OkConnectorHolder, while the NetworkConfig inside is shared across
 * calls. The config is searched for in the resolver given at construction, then in a registry from
 * RegistryFactory. In either one, an existing NetworkConfig instance wins; failing that, the
 * registered factory creates one, which is appended to the instance list for reuse.
 */
package org.koin.generated.DefaultKy

// Resolves NetworkConfig (with a fallback registry) and wraps it in an OkConnectorHolder.
class ResolveDependencyProvider(@JvmField val resolver: DependencyResolver17) : () -> OkConnectorHolder {

    override fun invoke(): OkConnectorHolder {
        val resolver = this.resolver
        // The lookup is logged under the DI CONTAINER tag before either registry is touched.
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - "
                    + NetworkConfig::class,
            null,
            12
        )
        // Catches every failure of the first lookup: no factory, a null or throwing factory, or an
        // object that is not a NetworkConfig.
        val result = runCatching {
            val registry = DependencyResolver17.getRegistry(resolver)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is NetworkConfig }
            // Example: if the first call finds no instance but a factory, it builds and stores the
            // config, and a second call returns that stored config from firstOrNull.
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[NetworkConfig::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(NetworkConfig::class.simpleName))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? NetworkConfig
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(NetworkConfig::class.simpleName))
        }
        // Only when the first attempt failed is the second registry tried. Its errors are not
        // caught, so invoke then throws and no holder is made.
        val config = if (result.exceptionOrNull() != null) {
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is NetworkConfig }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[NetworkConfig::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(NetworkConfig::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? NetworkConfig
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(NetworkConfig::class.java))
        } else {
            // The failure case took the other branch, so getOrThrow here only returns the found
            // config.
            result.getOrThrow()
        }
        // A new holder is made on every call, even when config is a cached instance.
        return OkConnectorHolder(config)
    }
}
