/*
 * Resolves PrimaryDependency and then SecondaryDependency, and returns both in a DependencyBundle.
 * Each lookup reuses a registered instance of the type, or else calls the factory keyed by its
 * class and caches the result. Any failure is caught into a Result, and the same lookup is
 * repeated on a registry from RegistryFactory.create. Only a failure in that second attempt
 * escapes invoke. Because the primary is resolved first, its factory runs before the secondary's.
 */
package org.koin.generated.DefaultKy

class ResolveDependencyAction3(
    private val dependencyOwner: DependencyResolver17,
) : Function0<DependencyBundle> {
    override fun invoke(): DependencyBundle {
        val primaryOwner = dependencyOwner
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${PrimaryDependency::class}", null, 12)
        val primaryResult = try {
            // The is check also matches subclasses, so the first registered instance that is a
            // PrimaryDependency wins.
            var existing = primaryOwner.registry.instances.firstOrNull { it is PrimaryDependency }
            if (existing == null) {
                existing = primaryOwner.registry.factories[PrimaryDependency::class]?.invoke()
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(PrimaryDependency::class.qualifiedName))
                // Caching the new instance lets later lookups reuse it instead of calling the
                // factory again.
                primaryOwner.registry.instances += existing
            }
            // The as? cast turns a factory result of another type into a
            // DependencyNotFoundException, which the catch then wraps.
            Result.success(existing as? PrimaryDependency
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(PrimaryDependency::class.qualifiedName)))
        } catch(error: Throwable) {
            Result.failure(error)
        }
        // On failure the dependency is looked up again in the fallback registry
        val primary = primaryResult.getOrElse {
            // The error from the first attempt is discarded. The fallback registry is built with
            // the owner in both arguments.
            val registry = RegistryFactory.create(primaryOwner, primaryOwner)
            var existing = registry.instances.firstOrNull { it is PrimaryDependency }
            if (existing == null) {
                existing = registry.factories[PrimaryDependency::class]?.invoke()
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(PrimaryDependency::class.java))
                registry.instances += existing
            }
            existing as? PrimaryDependency
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(PrimaryDependency::class.java))
        }
        val secondaryOwner = dependencyOwner
        // The secondary dependency goes through the same registry lookup, cache and fallback as
        // the primary.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${SecondaryDependency::class}", null, 12)
        val secondaryResult = try {
            var existing = secondaryOwner.registry.instances.firstOrNull { it is SecondaryDependency }
            if (existing == null) {
                existing = secondaryOwner.registry.factories[SecondaryDependency::class]?.invoke()
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SecondaryDependency::class.qualifiedName))
                secondaryOwner.registry.instances += existing
            }
            Result.success(existing as? SecondaryDependency
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SecondaryDependency::class.qualifiedName)))
        } catch(error: Throwable) {
            Result.failure(error)
        }
        val secondary = secondaryResult.getOrElse {
            val registry = RegistryFactory.create(secondaryOwner, secondaryOwner)
            var existing = registry.instances.firstOrNull { it is SecondaryDependency }
            if (existing == null) {
                existing = registry.factories[SecondaryDependency::class]?.invoke()
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SecondaryDependency::class.java))
                registry.instances += existing
            }
            existing as? SecondaryDependency
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(SecondaryDependency::class.java))
        }
        // Reaching this line means both lookups succeeded, in the owner registry or its fallback.
        return DependencyBundle(primary, secondary)
    }
}
