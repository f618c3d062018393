/*
 * Builds a FileStorage by resolving its three dependencies from a per-scope registry, in this
 * order: UiRamStorage, then CoroutineScopes2, then ElkRepository. Each dependency goes through the
 * same steps. The code first reuses a matching entry in registry.instances; if there is none, it
 * calls the factory registered for that class and stores the result, so later lookups get the same
 * object. If any step throws, it repeats the lookup against a registry from
 * RegistryFactory.create. An error in that second attempt leaves invoke, and the dependencies
 * after it are never resolved.
 */
package org.koin.generated.DefaultKy

/**
 * Implementing the no-argument function type lets this object be passed wherever a producer of
 * FileStorage is expected; scope is the only input and is used by every lookup below.
 */
class DependencyTripleFactory(val scope: DependencyResolver17) : () -> FileStorage {

    override fun invoke(): FileStorage {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class)
            val uiRamStorage = try {
                // The `is` check also accepts subclass instances, so if several match, the first
                // one in list order wins.
                val registry = DependencyResolver17.getRegistry(scope)
                var instance = registry.instances
                    .firstOrNull { it is UiRamStorage }
                if (instance == null) {
                    // The factory map is keyed by the exact class, so only a factory registered
                    // under UiRamStorage::class is found here. Adding the new instance to
                    // registry.instances caches it for the next lookup in this registry.
                    instance = registry.factories[UiRamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.qualifiedName))
                    registry.instances.add(instance)
                }
                (instance as? UiRamStorage)
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.qualifiedName))
            } catch (e: Throwable) {
                // Fall back to a fresh registry built for this scope
                val registry = RegistryFactory.create(scope, scope)
                // The catch takes any Throwable, so the not-found exceptions thrown just above
                // also lead here, as do exceptions from getRegistry or from the factory.
                var instance = registry.instances
                    .firstOrNull { it is UiRamStorage }
                if (instance == null) {
                    instance = registry.factories[UiRamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
                    registry.instances.add(instance)
                }
                (instance as? UiRamStorage)
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
            }

            // The dependencies do not affect each other's lookups. If UiRamStorage could not be
            // obtained in either branch, execution never gets this far.
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + CoroutineScopes2::class)
            val coroutineScopes = try {
                val registry = DependencyResolver17.getRegistry(scope)
                var instance = registry.instances
                    .firstOrNull { it is CoroutineScopes2 }
                if (instance == null) {
                    instance = registry.factories[CoroutineScopes2::class]?.invoke()
                        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName))
                    registry.instances.add(instance)
                }
                (instance as? CoroutineScopes2)
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName))
            } catch (e: Throwable) {
                // The fallback is chosen separately for each dependency, so in one call the three
                // objects may come from different registries.
                val registry = RegistryFactory.create(scope, scope)
                var instance = registry.instances
                    .firstOrNull { it is CoroutineScopes2 }
                if (instance == null) {
                    instance = registry.factories[CoroutineScopes2::class]?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
                    registry.instances.add(instance)
                }
                (instance as? CoroutineScopes2)
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
            }

            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + ElkRepository::class)
            val elkRepository = try {
                val registry = DependencyResolver17.getRegistry(scope)
                var instance = registry.instances
                    .firstOrNull { it is ElkRepository }
                if (instance == null) {
                    instance = registry.factories[ElkRepository::class]?.invoke()
                        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkRepository::class.qualifiedName))
                    registry.instances.add(instance)
                }
                (instance as? ElkRepository)
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkRepository::class.qualifiedName))
            } catch (e: Throwable) {
                val registry = RegistryFactory.create(scope, scope)
                var instance = registry.instances
                    .firstOrNull { it is ElkRepository }
                if (instance == null) {
                    instance = registry.factories[ElkRepository::class]?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkRepository::class.java))
                    registry.instances.add(instance)
                }
                (instance as? ElkRepository)
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkRepository::class.java))
            }

        // Named arguments let this order differ from the resolution order above without any values
        // being swapped.
        return FileStorage(
            elkRepository = elkRepository,
            coroutineScopes = coroutineScopes,
            uiRamStorage = uiRamStorage
        )
    }
}
