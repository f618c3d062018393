/*
 * Builds an ElkSessionManager from five dependencies, looking each one up in the container's
 * registry and, if that fails, in a newly created registry. A lookup returns a cached instance of
 * the class, or else runs the class's factory and caches the result.
 */
package org.koin.generated.DefaultKy

import kotlin.reflect.KClass

class DependencyResolveAction(
    private val container: DependencyResolver17
) : () -> ElkSessionManager {

    override fun invoke(): ElkSessionManager =
        ElkSessionManager(
            resolve(CoroutineScopes2::class),
            resolve(ElkRepository::class),
            resolve(UiRamStorage::class),
            resolve(EventStorage::class),
            resolve(AnalyticsTracker2::class),
        )

    private fun <T : Any> resolve(kclass: KClass<T>): T {
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - $kclass"
        )

        // Any exception from the first lookup triggers the fallback, and a failure in the fallback
        // propagates to the caller.
        return runCatching {
            findIn(container.registry, kclass) { InstanceRegistry.notFoundMessage(kclass.simpleName) }
        }.getOrElse {
            // Not resolvable from the container's own registry: retry with a newly created one
            val autoRegs = RegistryFactory.create(container, container)
            findIn(autoRegs, kclass) { ClassKeys.describeClass(kclass.java) }
        }
    }

    private fun <T : Any> findIn(
        registry: InstanceRegistry,
        kclass: KClass<T>,
        describe: () -> String
    ): T {
        // The first assignable instance wins, so a subtype cached earlier is returned.
        registry.instances.firstOrNull { kclass.isInstance(it) }
            ?.let { return kclass.java.cast(it) }

        val factory = registry.factories[kclass] as (() -> Any?)?
        val instance = factory?.invoke()
            ?: throw DependencyNotFoundException(describe())
        // The instance is cached before the type check, so a mismatched instance stays registered
        // even though the call throws.
        registry.instances.add(instance)

        if (!kclass.isInstance(instance)) {
            throw DependencyNotFoundException(describe())
        }
        return kclass.java.cast(instance)
    }
}
