/*
 * Supplies a MobileConfigFetcher whose commonConnector is an OkConnectorHolder resolved from the
 * resolver's registry. The first attempt reuses a cached instance, or builds one from the
 * registered factory and caches it. If anything in that attempt throws, the same lookup is
 * repeated on a registry from RegistryFactory.create, and only that second attempt's errors reach
 * the caller.
 */
package org.koin.generated.DefaultKy


class FactoryLookupProvider(private val factoryScope: DependencyResolver17) : Function0<MobileConfigFetcher> {
    override fun invoke(): MobileConfigFetcher {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${
                OkConnectorHolder::class
            }",
        )
        // Any failure, such as no factory, a factory that throws or an instance of another type,
        // is captured here rather than thrown.
        val primaryResult = runCatching {
            val store = factoryScope.registry
            // Reuse an already created instance, otherwise build it from the registered factory and keep it
            val instance = store.instances.firstOrNull { it is OkConnectorHolder }
                ?: (store.factories[OkConnectorHolder::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(OkConnectorHolder::class.simpleName)
                    )).also { store.instances.add(it) }
            // Cached entries were already filtered by type, so only a factory result can fail this
            // cast.
            instance as? OkConnectorHolder
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(OkConnectorHolder::class.simpleName)
                )
        }
        val fallbackScope = if (primaryResult.isSuccess) {
            primaryResult.getOrThrow()
        } else {
            // The fallback registry is made from the same resolver passed twice. Errors on this
            // path use ClassKeys.describeClass, and a newly built instance is cached in that
            // registry.
            val tempScope = RegistryFactory.create(factoryScope, factoryScope)
            val instance = tempScope.instances.firstOrNull { it is OkConnectorHolder }
                ?: (tempScope.factories[OkConnectorHolder::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(OkConnectorHolder::class.java)
                    )).also { tempScope.instances.add(it) }
            instance as? OkConnectorHolder
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(OkConnectorHolder::class.java)
                )
        }
        return MobileConfigFetcher(commonConnector = fallbackScope)
    }
}
