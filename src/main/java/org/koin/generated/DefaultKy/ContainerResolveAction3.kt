/*
 * Resolves an EventTracker, a GeneralRamStorage and an ApiClient, in that order, and returns them
 * together in a DependencyBundle. For each one it logs the request and looks in the registry of
 * scope for an existing instance of the type. If there is none, it calls the factory registered
 * for that class, adds the result to the registry's instances and uses it. If that first attempt
 * throws, the same lookup is repeated against a registry from RegistryFactory.create(scope,
 * scope). A failure there leaves invoke, so later dependencies are not resolved.
 */
package org.koin.generated.DefaultKy

// Составной action: EventTracker + GeneralRamStorage + ApiClient -> DependencyBundle
class ContainerResolveAction3(private val scope: DependencyResolver17) : () -> DependencyBundle {
    /**
     * An exception from any fallback lookup ends the call before DependencyBundle is built, and
     * instances created earlier stay in their registries.
     */
    override fun invoke(): DependencyBundle {
        // 1/3: EventTracker
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - " + EventTracker::class
        )
        // runCatching turns any Throwable from the primary registry into a failed Result, which
        // selects the fallback below instead of ending the call. This covers a missing factory, a
        // factory returning null and a factory that throws.
        val trackerResult = runCatching {
            val registry = DependencyResolver17.getRegistry(scope)
            // The first element of instances that is an EventTracker wins, subclasses included.
            val instance = registry.instances.firstOrNull { it is EventTracker }
                ?: run {
                    // Factories are keyed by the exact class EventTracker::class, so a factory
                    // stored under a subtype's class is not found, even though the instance lookup
                    // accepts subtypes.
                    val factory = registry.factories[EventTracker::class]
                    val created = factory?.invoke()
                    // The new object is cached only when both the factory and its result are
                    // non-null; the add makes later lookups in this registry return the same
                    // object rather than calling the factory again.
                    if (factory != null && created != null) {
                        registry.instances.add(created)
                        created
                    } else {
                        throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(
                                EventTracker::class.simpleName
                            )
                        )
                    }
                }
            // This cast fails only when the factory produced something that is not an
            // EventTracker. By then that object has already been added to instances, and the
            // message is the same as for a missing factory.
            instance as? EventTracker ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    EventTracker::class.simpleName
                )
            )
        }
        // Example: if the primary registry has neither an EventTracker instance nor a factory,
        // trackerResult holds a DependencyNotFoundException and the lookup runs again on a created
        // registry. Errors there are described with ClassKeys.describeClass instead of
        // InstanceRegistry.notFoundMessage.
        val tracker = if (trackerResult.isSuccess) trackerResult.getOrThrow() else {
            // A separate registry is created for each dependency whose primary lookup failed, and
            // scope is passed as both arguments.
            val registry = RegistryFactory.create(scope, scope)
            val instance = registry.instances.firstOrNull { it is EventTracker }
                ?: run {
                    val factory = registry.factories[EventTracker::class]
                    val created = factory?.invoke()
                    if (factory != null && created != null) {
                        registry.instances.add(created)
                        created
                    } else {
                        throw DependencyNotFoundException(
                            ClassKeys.describeClass(EventTracker::class.java)
                        )
                    }
                }
            (instance as? EventTracker) ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(EventTracker::class.java)
            )
        }

        // 2/3: GeneralRamStorage
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - " + GeneralRamStorage::class
        )
        // Uses the same primary-then-fallback sequence, keyed on GeneralRamStorage, and runs only
        // after the tracker was obtained.
        val ramStorageResult = runCatching {
            val registry = DependencyResolver17.getRegistry(scope)
            val instance = registry.instances.firstOrNull { it is GeneralRamStorage }
                ?: run {
                    val factory = registry.factories[GeneralRamStorage::class]
                    val created = factory?.invoke()
                    if (factory != null && created != null) {
                        registry.instances.add(created)
                        created
                    } else {
                        throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(
                                GeneralRamStorage::class.simpleName
                            )
                        )
                    }
                }
            instance as? GeneralRamStorage ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    GeneralRamStorage::class.simpleName
                )
            )
        }
        val ramStorage = if (ramStorageResult.isSuccess) ramStorageResult.getOrThrow() else {
            val registry = RegistryFactory.create(scope, scope)
            val instance = registry.instances.firstOrNull { it is GeneralRamStorage }
                ?: run {
                    val factory = registry.factories[GeneralRamStorage::class]
                    val created = factory?.invoke()
                    if (factory != null && created != null) {
                        registry.instances.add(created)
                        created
                    } else {
                        throw DependencyNotFoundException(
                            ClassKeys.describeClass(GeneralRamStorage::class.java)
                        )
                    }
                }
            (instance as? GeneralRamStorage) ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(GeneralRamStorage::class.java)
            )
        }

        // 3/3: ApiClient
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - " + ApiClient::class
        )
        // Uses the same sequence for ApiClient, the last of the three.
        val apiClientResult = runCatching {
            val registry = DependencyResolver17.getRegistry(scope)
            val instance = registry.instances.firstOrNull { it is ApiClient }
                ?: run {
                    val factory = registry.factories[ApiClient::class]
                    val created = factory?.invoke()
                    if (factory != null && created != null) {
                        registry.instances.add(created)
                        created
                    } else {
                        throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(
                                ApiClient::class.simpleName
                            )
                        )
                    }
                }
            instance as? ApiClient ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(
                    ApiClient::class.simpleName
                )
            )
        }
        val apiClient = if (apiClientResult.isSuccess) apiClientResult.getOrThrow() else {
            val registry = RegistryFactory.create(scope, scope)
            val instance = registry.instances.firstOrNull { it is ApiClient }
                ?: run {
                    val factory = registry.factories[ApiClient::class]
                    val created = factory?.invoke()
                    if (factory != null && created != null) {
                        registry.instances.add(created)
                        created
                    } else {
                        throw DependencyNotFoundException(
                            ClassKeys.describeClass(ApiClient::class.java)
                        )
                    }
                }
            (instance as? ApiClient) ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(ApiClient::class.java)
            )
        }

        // The arguments follow the resolution order: tracker, RAM storage, API client.
        return DependencyBundle(
            tracker,
            ramStorage,
            apiClient
        )
    }
}
