/*
 * Assembles an ElkStorageBundle by fetching four services through the same two-stage lookup. The
 * first stage uses the resolver's own registry. If anything in that attempt throws, the second
 * stage uses a registry returned by RegistryFactory.create(resolver, resolver). In each stage a
 * cached instance of the wanted type is reused; otherwise the factory keyed by that class runs and
 * its result is appended to the registry's instances list. Only a failure in the second stage
 * leaves invoke, and services resolved before it stay cached.
 */
package org.koin.generated.DefaultKy

/**
 * Builds an ElkStorageBundle by resolving four dependencies in a fixed order: AnalyticsTracker2,
 * EventStorage, UiRamStorage, then ApiClient. The first that cannot be found stops construction
 * with DependencyNotFoundException.
 */
class ElkStorageBundleFactory(private val resolver: DependencyResolver17) : (() -> ElkStorageBundle) {
    /**
     * Each call builds a new ElkStorageBundle, but the services inside it come from the registry
     * caches wherever an instance is already there.
     */
    override fun invoke(): ElkStorageBundle {
        // The log entry is written before the lookup, so it appears even when resolution then
        // fails.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + AnalyticsTracker2::class)
        // runCatching catches any Throwable from this block, not only DependencyNotFoundException.
        // A factory that throws, or a missing factory, sends control to getOrElse just the same.
        val analyticsTracker = runCatching {
            val registry = resolver.registry
            // The `is` test also matches subtypes, and the earliest match wins. For example, if
            // instances holds [a, t1, t2] and both t1 and t2 are AnalyticsTracker2, then t1 is
            // returned.
            var instance = registry.instances.firstOrNull { it is AnalyticsTracker2 }
            if (instance == null) {
                // Factories are looked up by the exact KClass key. A factory registered under a
                // subtype's key is not found here, even though the instance scan above would
                // accept such an object.
                instance = registry.factories[AnalyticsTracker2::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AnalyticsTracker2::class.simpleName))
                // Appending the result means later lookups in this registry find it, so the
                // factory is not run again while the instance remains in the list.
                registry.instances.add(instance)
            }
            // Guards against a factory keyed by AnalyticsTracker2 returning another type; such an
            // object is still left cached above.
            instance as? AnalyticsTracker2
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AnalyticsTracker2::class.simpleName))
        }.getOrElse {
            // при ошибке повторяем поиск в реестре из fallbackRegistry
            val registry = RegistryFactory.create(resolver, resolver)
            // This fallback repeats the first stage step for step against the other registry. Its
            // messages are built with ClassKeys.describeClass on the Java class instead of
            // InstanceRegistry.notFoundMessage.
            var instance = registry.instances.firstOrNull { it is AnalyticsTracker2 }
            if (instance == null) {
                instance = registry.factories[AnalyticsTracker2::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AnalyticsTracker2::class.java))
                registry.instances.add(instance)
            }
            instance as? AnalyticsTracker2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AnalyticsTracker2::class.java))
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + EventStorage::class)
        // This block is the same two-stage lookup with EventStorage as both key and cast type. It
        // is written out separately, so a change to one block does not carry over to the others.
        val eventStorage = runCatching {
            val registry = resolver.registry
            var instance = registry.instances.firstOrNull { it is EventStorage }
            if (instance == null) {
                instance = registry.factories[EventStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(EventStorage::class.simpleName))
                registry.instances.add(instance)
            }
            instance as? EventStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(EventStorage::class.simpleName))
        }.getOrElse {
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = registry.instances.firstOrNull { it is EventStorage }
            if (instance == null) {
                instance = registry.factories[EventStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(EventStorage::class.java))
                registry.instances.add(instance)
            }
            instance as? EventStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(EventStorage::class.java))
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class)
        val uiRamStorage = runCatching {
            val registry = resolver.registry
            var instance = registry.instances.firstOrNull { it is UiRamStorage }
            if (instance == null) {
                instance = registry.factories[UiRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
                registry.instances.add(instance)
            }
            instance as? UiRamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
        }.getOrElse {
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = registry.instances.firstOrNull { it is UiRamStorage }
            if (instance == null) {
                instance = registry.factories[UiRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
                registry.instances.add(instance)
            }
            instance as? UiRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + ApiClient::class)
        val apiClient = runCatching {
            val registry = resolver.registry
            var instance = registry.instances.firstOrNull { it is ApiClient }
            if (instance == null) {
                instance = registry.factories[ApiClient::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
                registry.instances.add(instance)
            }
            instance as? ApiClient
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
        }.getOrElse {
            // By this point the first three services are resolved and cached, so a failure here
            // still leaves them in their registries.
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = registry.instances.firstOrNull { it is ApiClient }
            if (instance == null) {
                instance = registry.factories[ApiClient::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
                registry.instances.add(instance)
            }
            instance as? ApiClient
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }
        // The constructor arguments follow the order in which the services were resolved.
        return ElkStorageBundle(analyticsTracker, eventStorage, uiRamStorage, apiClient)
    }
}
