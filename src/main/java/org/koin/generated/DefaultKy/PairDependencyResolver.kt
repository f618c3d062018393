/*
 * Resolves a GeneralRamStorage and a CoroutineScopes2 for the given scope and wraps both in a
 * StorageScopeHolder. Each lookup first asks the scope's own registry. It returns the first cached
 * instance of the type, or else runs the factory keyed by that class and caches the result. If
 * anything in that attempt throws, the same lookup is repeated against a registry from
 * RegistryFactory.create. GeneralRamStorage is resolved first, so if it fails in both registries,
 * invoke throws before CoroutineScopes2 is looked up.
 */
package org.koin.generated.DefaultKy

internal class PairDependencyResolver(private val scope: DependencyResolver17) :
    () -> StorageScopeHolder {
    override fun invoke(): StorageScopeHolder {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}",
        )
        // runCatching catches every throwable, including the DependencyNotFoundException thrown
        // inside it, so any failure here leads to the fallback. An exception thrown by the
        // fallback itself is not caught and leaves invoke.
        val general = runCatching {
            // A factory result is added to the instances before the as? check, so later calls find
            // it in the cache instead of running the factory again.
            val registry = DependencyResolver17.getRegistry(scope)
            (
                InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage }
                    ?: (
                        InstanceRegistry.getFactories(registry)[GeneralRamStorage::class]?.invoke()
                            ?: throw DependencyNotFoundException(
                                InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName),
                            )
                        ).also { InstanceRegistry.getInstances(registry).add(it) }
                ) as? GeneralRamStorage
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName),
                )
        }.getOrElse {
            // Retry the lookup in the registry built for this scope
            val registry = RegistryFactory.create(scope, scope)
            (
                InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage }
                    ?: (
                        InstanceRegistry.getFactories(registry)[GeneralRamStorage::class]?.invoke()
                            ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
                        ).also { InstanceRegistry.getInstances(registry).add(it) }
                ) as? GeneralRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
        }

        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}",
        )
        val scopes = runCatching {
            val registry = DependencyResolver17.getRegistry(scope)
            (
                InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes2 }
                    ?: (
                        InstanceRegistry.getFactories(registry)[CoroutineScopes2::class]?.invoke()
                            ?: throw DependencyNotFoundException(
                                InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName),
                            )
                        ).also { InstanceRegistry.getInstances(registry).add(it) }
                ) as? CoroutineScopes2
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName),
                )
        }.getOrElse {
            // Retry the lookup in the registry built for this scope
            val registry = RegistryFactory.create(scope, scope)
            (
                InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes2 }
                    ?: (
                        InstanceRegistry.getFactories(registry)[CoroutineScopes2::class]?.invoke()
                            ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
                        ).also { InstanceRegistry.getInstances(registry).add(it) }
                ) as? CoroutineScopes2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
        }

        // Both values are non-null here, because every path that cannot produce one throws.
        return StorageScopeHolder(generalRamStorage = general, coroutineScopes = scopes)
    }
}
