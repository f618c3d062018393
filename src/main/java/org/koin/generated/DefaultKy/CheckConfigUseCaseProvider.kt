/*
 * Builds a CheckConfigUseCase on each invocation by resolving its six constructor dependencies in
 * turn. Each lookup tries the resolver's registry first, reusing a matching instance or creating
 * and caching one from a class-keyed factory, then repeats on a registry from RegistryFactory.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

class CheckConfigUseCaseProvider(
    private val resolver: DependencyResolver17
) : () -> CheckConfigUseCase {

    override fun invoke(): CheckConfigUseCase {

        // Reuses an instance already held by the registry, else creates one from its factory and keeps it
        fun <T : Any> find(registry: InstanceRegistry, cls: KClass<T>, notFoundMessage: () -> String): T {

            // Matching uses isInstance, so a cached subclass instance also satisfies the request,
            // and the earliest one added wins.
            val instance = registry.instances
                .firstOrNull { cls.isInstance(it) }
                ?: registry.factories[cls]?.invoke()?.also {
                    registry.instances.add(it)
                }
                ?: throw DependencyNotFoundException(notFoundMessage())

            return cls.safeCast(instance)
                ?: throw DependencyNotFoundException(notFoundMessage())
        }

        fun <T : Any> resolve(cls: KClass<T>): T {

            DiLogger2.log(
                "DI CONTAINER",
                "Запрошена зависимость с добавлением в контейнер - $cls"
            )

            // Falls back to a freshly created registry when the resolver's own one cannot supply the type
            return runCatching {
                find(resolver.registry, cls) { InstanceRegistry.notFoundMessage(cls.simpleName) }
            }.getOrElse {
                find(RegistryFactory.create(resolver, resolver), cls) { ClassKeys.describeClass(cls.java) }
            }
        }

        // Arguments are resolved left to right, and each resolution logs its request first.
        return CheckConfigUseCase(
            resolve(CoroutineScopes2::class),
            resolve(GeneralRamStorage::class),
            resolve(ConfigRamStorage::class),
            resolve(ConfigInternalStorage::class),
            resolve(AuthFeatureSet::class),
            resolve(Context::class)
        )
    }
}
