/*
 * Produces an AuthFeatureSet by resolving an EventTracker and then a GeneralRamStorage through
 * DependencyRegistry accessors on the container's registry. For each type the lookup tries the
 * cached instances, then the factory registered under that exact class, adding any new object to
 * the instance list. If the first attempt throws, runCatching hands control to a second attempt on
 * the registry from RegistryFactory.create. That attempt builds its error text with
 * DependencyErrors instead of DependencyRegistry, and anything it throws escapes invoke.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class AuthFeaturesFactory(
    private val container: org.koin.generated.DefaultKy.DependencyResolver17
) : Lambda<AuthFeatureSet>(0), Function0<AuthFeatureSet> {

    override fun invoke(): AuthFeatureSet {
        val dependencyInfo =
            "Запрошена зависимость с добавлением в контейнер - ${EventTracker::class}"
        DiLogger2.log("DI CONTAINER", dependencyInfo)

        // Any Throwable from this block is caught, including the DependencyNotFoundException
        // thrown inside it, so the fallback below always gets its chance.
        val eventTrackerResult = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            // The list from instancesOf has to be mutable, because the add below writes the new
            // object into it.
            var instance = DependencyRegistry.instancesOf(registry).firstOrNull { it is EventTracker }
            if (instance == null) {
                // The lookup is keyed by the exact KClass, so a factory stored under a supertype
                // or subtype of EventTracker is not found here.
                val factory = DependencyRegistry.factoriesOf(registry)[EventTracker::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(EventTracker::class.y()))
                // Caching here lets a later request against the same registry find this object in
                // instancesOf instead of calling the factory again.
                DependencyRegistry.instancesOf(registry).add(instance)
            }
            // Only a factory product can fail this cast, because cached hits were already matched
            // with is. In this first block the failure sends control to the fallback.
            instance as? EventTracker
                ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(EventTracker::class.y()))
        }.getOrElse {
            // From here on nothing is caught, so a failure in this second registry reaches the
            // caller of invoke.
            val registry =
                org.koin.generated.DefaultKy.RegistryFactory.create(
                    container,
                    container
                )
            var instance = DependencyRegistry.instancesOf(registry).firstOrNull { it is EventTracker }
            if (instance == null) {
                val factory = DependencyRegistry.factoriesOf(registry)[EventTracker::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DependencyErrors.notFoundMessage(EventTracker::class.java))
                DependencyRegistry.instancesOf(registry).add(instance)
            }
            // Unlike the first attempt, the not-found message here is built from the Java class by
            // DependencyErrors.notFoundMessage.
            instance as? org.koin.generated.DefaultKy.EventTracker
                ?: throw DependencyNotFoundException(DependencyErrors.notFoundMessage(EventTracker::class.java))
        }
        // GeneralRamStorage is looked up only after the EventTracker was obtained, using the same
        // two-stage lookup.
        val dependencyInfo2 =
            "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}"
        DiLogger2.log("DI CONTAINER", dependencyInfo2)

        // Same two-stage pattern: a failure in this block, for example a null factory, falls
        // through to the registry from RegistryFactory.create.
        val authTypeStorageResult = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            var instance = DependencyRegistry.instancesOf(registry).firstOrNull { it is GeneralRamStorage }
            if (instance == null) {
                val factory = DependencyRegistry.factoriesOf(registry)[GeneralRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(GeneralRamStorage::class.y()))
                DependencyRegistry.instancesOf(registry).add(instance)
            }
            instance as? GeneralRamStorage
                ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(GeneralRamStorage::class.y()))
        }.getOrElse {
            val registry =
                org.koin.generated.DefaultKy.RegistryFactory.create(
                    container,
                    container
                )
            var instance = DependencyRegistry.instancesOf(registry).firstOrNull { it is GeneralRamStorage }
            if (instance == null) {
                val factory = DependencyRegistry.factoriesOf(registry)[GeneralRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DependencyErrors.notFoundMessage(GeneralRamStorage::class.java))
                DependencyRegistry.instancesOf(registry).add(instance)
            }
            instance as? org.koin.generated.DefaultKy.GeneralRamStorage
                ?: throw DependencyNotFoundException(DependencyErrors.notFoundMessage(GeneralRamStorage::class.java))
        }

        // The tracker and storage are passed positionally, tracker first.
        return org.koin.generated.DefaultKy.AuthFeatureSet(
            eventTrackerResult,
            authTypeStorageResult,
        )
    }
}
