/*
 * Acts as a zero-argument function that builds an AnalyticsTracker2 from dependencies kept in a
 * registry reached through DependencyResolver17. Each dependency gets a primary attempt and, on
 * any Throwable, a fallback attempt against a registry from RegistryFactory.create. Both attempts
 * scan the cached instances, then call a factory and cache its result. Objects created this way
 * are appended to the registry's instances list, so later lookups find them without running the
 * factory again. If a later dependency fails on both paths, the exception leaves invoke, but
 * objects cached by earlier steps stay in their registries.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

/**
 * Builds an AnalyticsTracker2 by resolving its four dependencies one after another: EventTracker,
 * then GeneralRamStorage, then ApiClient, then UiRamStorage. Each is resolved with the same
 * lookup-then-create steps.
 */
class AnalyticsTracker2Factory(@JvmField val resolver: DependencyResolver17) :
    Lambda<AnalyticsTracker2>(0), Function0<AnalyticsTracker2> {
    /**
     * Returns a new AnalyticsTracker2 on every call, while its dependencies are reused whenever a
     * matching object is already cached. When a dependency cannot be had from either registry, it
     * fails with the exception raised on the fallback path.
     */
    override fun invoke(): AnalyticsTracker2 {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + EventTracker::class)

        val resolver = this.resolver
        // The try covers the whole primary lookup, so a throwing getRegistry, a throwing factory
        // and the not-found exceptions below all switch to the catch block, where the caught
        // exception is dropped.
        val analyticCollector: EventTracker = try {
            val registry = DependencyResolver17.getRegistry(resolver)
            var it: Any? = null
            // Keeps the first instance in iteration order that is an EventTracker, because each
            // non-match resets it to null and the first match breaks the loop. For instances
            // [ApiClient a, EventTracker e1, EventTracker e2] the result is e1; with no match it
            // ends as null.
            for (o in registry.instances) {
                it = if (o !is EventTracker) null else o
                if (it != null) {
                    break
                }
            }

            if (it == null) {
                // Reached only when nothing suitable is cached. The factory is looked up by the
                // exact KClass key, so one registered under a subtype or supertype key is not
                // found.
                val factory = registry.factories[EventTracker::class] as Function0<*>?
                val it2 = factory?.invoke()
                // A missing factory and a factory that returns null are treated alike.
                if (factory == null || it2 == null) {
                    throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(EventTracker::class.simpleName))
                }
                it = it2
                // Once cached, an EventTracker is found by the scan above on later lookups in this
                // registry, so the factory is not called again for it.
                registry.instances.add(it2)
            }

            // The safe cast can only fail when the factory produced an object of another type, and
            // that object has already been added to instances by this point.
            it as? EventTracker
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(EventTracker::class.simpleName))
        } catch (e: Throwable) {
            // The resolver is passed as both arguments to RegistryFactory.create, and the same
            // scan, factory call and caching follow. Nothing catches exceptions here, so they
            // leave invoke.
            val registry = RegistryFactory.create(resolver, resolver)
            var it: Any? = null
            for (o in registry.instances) {
                it = if (o !is EventTracker) null else o
                if (it != null) {
                    break
                }
            }

            if (it == null) {
                val factory = registry.factories[EventTracker::class] as Function0<*>?
                val it2 = factory?.invoke()
                if (factory == null || it2 == null) {
                    // The fallback reports not-found through ClassKeys.describeClass rather than
                    // InstanceRegistry.notFoundMessage, so the two paths produce different messages.
                    throw DependencyNotFoundException(ClassKeys.describeClass(EventTracker::class.java))
                }
                it = it2
                registry.instances.add(it2)
            }

            it as? EventTracker
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(EventTracker::class.java))
        }

        // This step runs only after EventTracker was resolved on one of the two paths.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + GeneralRamStorage::class)

        val resolver2 = this.resolver
        val generalRamStorage: GeneralRamStorage = try {
            val registry2 = DependencyResolver17.getRegistry(resolver2)
            var it3: Any? = null
            for (o2 in registry2.instances) {
                it3 = if (o2 !is GeneralRamStorage) null else o2
                if (it3 != null) {
                    break
                }
            }

            if (it3 == null) {
                val factory2 = registry2.factories[GeneralRamStorage::class] as Function0<*>?
                val it4 = factory2?.invoke()
                if (factory2 == null || it4 == null) {
                    throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
                }
                it3 = it4
                registry2.instances.add(it4)
            }

            it3 as? GeneralRamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
        } catch (e: Throwable) {
            val registry2 = RegistryFactory.create(resolver2, resolver2)
            var it3: Any? = null
            for (o2 in registry2.instances) {
                it3 = if (o2 !is GeneralRamStorage) null else o2
                if (it3 != null) {
                    break
                }
            }

            if (it3 == null) {
                val factory2 = registry2.factories[GeneralRamStorage::class] as Function0<*>?
                val it4 = factory2?.invoke()
                if (factory2 == null || it4 == null) {
                    throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
                }
                it3 = it4
                registry2.instances.add(it4)
            }

            it3 as? GeneralRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
        }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + ApiClient::class)

        val resolver3 = this.resolver
        // The local named authRamStorage holds the ApiClient and becomes the third constructor
        // argument.
        val authRamStorage: ApiClient = try {
            val registry3 = DependencyResolver17.getRegistry(resolver3)
            var it5: Any? = null
            for (o3 in registry3.instances) {
                it5 = if (o3 !is ApiClient) null else o3
                if (it5 != null) {
                    break
                }
            }

            if (it5 == null) {
                val factory3 = registry3.factories[ApiClient::class] as Function0<*>?
                val it6 = factory3?.invoke()
                if (factory3 == null || it6 == null) {
                    throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
                }
                it5 = it6
                registry3.instances.add(it6)
            }

            it5 as? ApiClient
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
        } catch (e: Throwable) {
            val registry3 = RegistryFactory.create(resolver3, resolver3)
            var it5: Any? = null
            for (o3 in registry3.instances) {
                it5 = if (o3 !is ApiClient) null else o3
                if (it5 != null) {
                    break
                }
            }

            if (it5 == null) {
                val factory3 = registry3.factories[ApiClient::class] as Function0<*>?
                val it6 = factory3?.invoke()
                if (factory3 == null || it6 == null) {
                    throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
                }
                it5 = it6
                registry3.instances.add(it6)
            }

            it5 as? ApiClient
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }

        // This step is resolved last, so a failure here can come after the first three objects
        // were created and cached.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class)

        val resolver4 = this.resolver
        val uiRamStorage: UiRamStorage = try {
            val registry4 = DependencyResolver17.getRegistry(resolver4)
            var it7: Any? = null
            for (o4 in registry4.instances) {
                it7 = if (o4 !is UiRamStorage) null else o4
                if (it7 != null) {
                    break
                }
            }

            if (it7 == null) {
                val factory4 = registry4.factories[UiRamStorage::class] as Function0<*>?
                val it8 = factory4?.invoke()
                if (factory4 == null || it8 == null) {
                    throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
                }
                it7 = it8
                registry4.instances.add(it8)
            }

            it7 as? UiRamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
        } catch (e: Throwable) {
            val registry4 = RegistryFactory.create(resolver4, resolver4)
            var it7: Any? = null
            for (o4 in registry4.instances) {
                it7 = if (o4 !is UiRamStorage) null else o4
                if (it7 != null) {
                    break
                }
            }

            if (it7 == null) {
                val factory4 = registry4.factories[UiRamStorage::class] as Function0<*>?
                val it8 = factory4?.invoke()
                if (factory4 == null || it8 == null) {
                    throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
                }
                it7 = it8
                registry4.instances.add(it8)
            }

            it7 as? UiRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }

        // All four locals are non-null here because every path either assigns them or throws. They
        // are passed in constructor order: event tracker, general storage, API client, UI storage.
        return AnalyticsTracker2(analyticCollector, generalRamStorage, authRamStorage, uiRamStorage)
    }
}
