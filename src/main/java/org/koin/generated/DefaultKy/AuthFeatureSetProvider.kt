/*
 * Builds an AuthFeatureSet from an EventTracker and a GeneralRamStorage, each resolved from the
 * container's registry. Each lookup first returns the earliest cached instance of the wanted type.
 * Failing that, it calls the factory keyed by that class, caches the product in the instance list
 * and type-checks it. Anything thrown in that first attempt is caught by runCatching, and the same
 * lookup is rerun against the registry from RegistryFactory.create, whose errors reach the caller.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class AuthFeatureSetProvider(
    private val container: DependencyResolver17
) : Lambda<AuthFeatureSet>(0), Function0<AuthFeatureSet> {

    /**
     * The order is fixed: EventTracker is logged and resolved before GeneralRamStorage, so a
     * failure for the tracker means the storage is never tried.
     */
    override fun invoke(): AuthFeatureSet {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${EventTracker::class}")

        val eventTrackerResult = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            // This takes the first match by type, so if two EventTracker objects are cached the
            // earlier one wins.
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is EventTracker }
            if (instance == null) {
                // A missing factory, or one that returns null, ends in
                // DependencyNotFoundException. A map value that is not a Function0 fails the cast,
                // which runCatching also catches.
                val factory = InstanceRegistry.getFactories(registry)[EventTracker::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(EventTracker::class.simpleName))
                // Caching the new object means the next request against this registry reuses it
                // instead of calling the factory again.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // Only a factory product can fail this check, since cached hits were already matched
            // with is.
            instance as? EventTracker
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(EventTracker::class.simpleName))
        }.getOrElse {
            // Reached on any failure above, including a not-found error. Here the message comes
            // from ClassKeys.describeClass rather than InstanceRegistry.notFoundMessage.
            val registry =
                RegistryFactory.create(container, container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is EventTracker }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[EventTracker::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(EventTracker::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? EventTracker
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(EventTracker::class.java))
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}")

        val authTypeStorageResult = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[GeneralRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? GeneralRamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
        }.getOrElse {
            val registry =
                RegistryFactory.create(container, container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[GeneralRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? GeneralRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
        }

        // Tracker and storage are passed positionally, in that order.
        return AuthFeatureSet(
            eventTrackerResult,
            authTypeStorageResult,
        )
    }
}
