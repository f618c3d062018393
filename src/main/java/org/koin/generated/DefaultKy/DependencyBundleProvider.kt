/*
 * Builds an ElkDataProcessor by resolving its five dependencies one after another from the
 * container's registry, and stores each one the first time it is produced. Every lookup follows
 * the same path: reuse the first stored instance of the wanted type, otherwise call the factory
 * registered under that exact class and store its result. Any Throwable from the primary lookup,
 * including its own not-found exception, sends that lookup to a second registry obtained from
 * RegistryFactory, where the same steps run again. A failure there leaves invoke, so the
 * dependencies after it are never resolved, while those already produced stay stored.
 */
package org.koin.generated.DefaultKy

/**
 * Holds the container whose registry is searched first; it is also passed as both arguments to
 * RegistryFactory.create for the fallback registry.
 */
internal class DependencyBundleProvider(val container: DependencyResolver17): () -> ElkDataProcessor {
    /**
     * Returns a new ElkDataProcessor on every call, but its dependencies are shared through the
     * registries' instance lists, so a second call reuses the objects the first call stored.
     */
    override fun invoke(): ElkDataProcessor {
        
        val dependencyId = CoroutineScopes2::class
        // Logs the requested class under the DI CONTAINER tag before the lookup, so the entry
        // appears even when resolution then fails.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $dependencyId")
        // The run block's last expression becomes the try's value; the caught Throwable is
        // dropped, so the primary failure is not carried into any exception thrown from the
        // fallback.
        val coroutineScopes: CoroutineScopes2 = try {run {
            val container = container
            val registry = container.registry
            // Matches with an is check, so a stored subclass instance is also accepted, and the
            // earliest one in the list wins when several qualify.
            var instance = registry.instances.firstOrNull { it is CoroutineScopes2 }
            if (instance == null) {
                // The factory map is keyed by the exact class, so a factory registered only under
                // a subclass is not found here; a missing entry throws at once.
                instance =
                    registry.factories[CoroutineScopes2::class]?.invoke() ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName)
                    )
                // Storing the new instance means this registry's factory is not called again while
                // the instance stays in the list.
                registry.instances.add(instance)
            }
            // The is check above guarantees that a stored match casts, so this throw can only come
            // from a factory that returned an object of another type.
            instance as? CoroutineScopes2 ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    CoroutineScopes2::class.simpleName
                )
            )
        }
        } catch(e: Throwable) {
            // Lookup failed: retry against a freshly created registry
            val container = container
            // RegistryFactory.create is called on every fallback, once for each dependency whose
            // primary lookup fails.
            val registry = RegistryFactory.create(container, container)
            var instance = registry.instances.firstOrNull { it is CoroutineScopes2 }
            if (instance == null) {
                // Fallback errors are built by ClassKeys.describeClass on the Java class rather
                // than by InstanceRegistry.notFoundMessage on the simple name, so the two paths
                // word their messages differently.
                instance =
                    registry.factories[CoroutineScopes2::class]?.invoke() ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(CoroutineScopes2::class.java)
                    )
                registry.instances.add(instance)
            }
            instance as? CoroutineScopes2 ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(
                    CoroutineScopes2::class.java
                )
            )
        }
        
        
        
        // ElkRepository is resolved only after CoroutineScopes2 has succeeded; the same
        // primary-then-fallback steps repeat for each remaining dependency.
        val dependencyId0 = ElkRepository::class
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $dependencyId0")
        val elkRepository: ElkRepository = try {run {
            val container = container
            val registry = container.registry
            var instance = registry.instances.firstOrNull { it is ElkRepository }
            if (instance == null) {
                instance =
                    registry.factories[ElkRepository::class]?.invoke() ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(ElkRepository::class.simpleName)
                    )
                registry.instances.add(instance)
            }
            instance as? ElkRepository ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    ElkRepository::class.simpleName
                )
            )
        }
        } catch(e: Throwable) {
            val container = container
            val registry = RegistryFactory.create(container, container)
            var instance = registry.instances.firstOrNull { it is ElkRepository }
            if (instance == null) {
                instance =
                    registry.factories[ElkRepository::class]?.invoke() ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(ElkRepository::class.java)
                    )
                registry.instances.add(instance)
            }
            instance as? ElkRepository ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(
                    ElkRepository::class.java
                )
            )
        }
        
        
        
        val dependencyId1 = UiRamStorage::class
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $dependencyId1")
        val uiRamStorage: UiRamStorage = try {run {
            val container = container
            val registry = container.registry
            var instance = registry.instances.firstOrNull { it is UiRamStorage }
            if (instance == null) {
                instance =
                    registry.factories[UiRamStorage::class]?.invoke() ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)
                    )
                registry.instances.add(instance)
            }
            instance as? UiRamStorage ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    UiRamStorage::class.simpleName
                )
            )
        }
        } catch(e: Throwable) {
            val container = container
            val registry = RegistryFactory.create(container, container)
            var instance = registry.instances.firstOrNull { it is UiRamStorage }
            if (instance == null) {
                instance =
                    registry.factories[UiRamStorage::class]?.invoke() ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(UiRamStorage::class.java)
                    )
                registry.instances.add(instance)
            }
            instance as? UiRamStorage ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(
                    UiRamStorage::class.java
                )
            )
        }
        
        
        
        // Because of the is match, a stored UiRamStorage that is also a GeneralRamStorage would be
        // returned here instead of calling the GeneralRamStorage factory.
        val dependencyId2 = GeneralRamStorage::class
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $dependencyId2")
        val generalRamStorage: GeneralRamStorage = try {run {
            val container = container
            val registry = container.registry
            var instance = registry.instances.firstOrNull { it is GeneralRamStorage }
            if (instance == null) {
                instance =
                    registry.factories[GeneralRamStorage::class]?.invoke() ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName)
                    )
                registry.instances.add(instance)
            }
            instance as? GeneralRamStorage ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    GeneralRamStorage::class.simpleName
                )
            )
        }
        } catch(e: Throwable) {
            val container = container
            val registry = RegistryFactory.create(container, container)
            var instance = registry.instances.firstOrNull { it is GeneralRamStorage }
            if (instance == null) {
                instance =
                    registry.factories[GeneralRamStorage::class]?.invoke() ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(GeneralRamStorage::class.java)
                    )
                registry.instances.add(instance)
            }
            instance as? GeneralRamStorage ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(
                    GeneralRamStorage::class.java
                )
            )
        }
        
        
        
        // EventStorage is the last lookup; an exception here comes after the four earlier
        // dependencies have already been stored.
        val dependencyId3 = EventStorage::class
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $dependencyId3")
        val eventStorage: EventStorage = try {run {
            val container = container
            val registry = container.registry
            var instance = registry.instances.firstOrNull { it is EventStorage }
            if (instance == null) {
                instance =
                    registry.factories[EventStorage::class]?.invoke() ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(EventStorage::class.simpleName)
                    )
                registry.instances.add(instance)
            }
            instance as? EventStorage ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    EventStorage::class.simpleName
                )
            )
        }
        } catch(e: Throwable) {
            val container = container
            val registry = RegistryFactory.create(container, container)
            var instance = registry.instances.firstOrNull { it is EventStorage }
            if (instance == null) {
                instance =
                    registry.factories[EventStorage::class]?.invoke() ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(EventStorage::class.java)
                    )
                registry.instances.add(instance)
            }
            instance as? EventStorage ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(
                    EventStorage::class.java
                )
            )
        }
        
        
        
        // Passes each resolved dependency by name, so the argument order here does not have to
        // follow the constructor's parameter order.
        return ElkDataProcessor(coroutineScopes = coroutineScopes, elkRepository = elkRepository, uiRamStorage = uiRamStorage, generalRamStorage = generalRamStorage, eventStorage = eventStorage)
    }
}
