/*
 * Resolves a UiRamStorage from the registry of koinContext, logs the request first, and wraps the
 * result in a UiRamStorageHolder. The lookup prefers an instance already in the registry's
 * instance list. Failing that, it calls the factory keyed by the UiRamStorage KClass and caches
 * the result in that list. Any exception in this first attempt triggers the same lookup against a
 * registry from RegistryFactory.create, and a failure there propagates to the caller.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Reflection

/**
 * Лямбда для разрешения зависимости UiRamStorage из контейнера.
 */
internal class ResolveDependencyLambda2(
    val koinContext: DependencyResolver17,
) : Function0<UiRamStorageHolder> {
        override fun invoke(): UiRamStorageHolder {
            val logMessage =
                "Запрошена зависимость с добавлением в контейнер - ${
                    Reflection.getOrCreateKotlinClass(
                        UiRamStorage::class.java,
                    )
                }"
            DiLogger2.log(
                "DI CONTAINER",
                logMessage,
            )

            // Сначала ищем в реестре контекста
            val result = runCatching {
                val registry = koinContext.registry
                // firstOrNull with an is-check returns the earliest matching entry, so if several
                // cached instances match, the one added first wins.
                var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamStorage }
                if (instance == null) {
                    val factory =
                        InstanceRegistry.getFactories(registry)[Reflection.getOrCreateKotlinClass(UiRamStorage::class.java)] as Function0<*>?
                    instance = factory?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(Reflection.getOrCreateKotlinClass(UiRamStorage::class.java).simpleName),
                        )
                    // Caching the new instance lets later calls on the same registry reuse it
                    // instead of invoking the factory again.
                    InstanceRegistry.getInstances(registry).add(instance)
                }
                instance as? UiRamStorage
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(Reflection.getOrCreateKotlinClass(UiRamStorage::class.java).simpleName),
                    )
            }
            // runCatching also catches a factory that throws, so that failure moves the lookup to
            // the fallback registry instead of reaching the caller.
            val dependency =
                if (result.exceptionOrNull() != null) {
                    // При ошибке — повторный поиск в реестре, созданном фабрикой
                    val fallbackRegistry = RegistryFactory.create(koinContext, koinContext)
                    var instance = InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is UiRamStorage }
                    if (instance == null) {
                        val factory =
                            InstanceRegistry.getFactories(fallbackRegistry)[Reflection.getOrCreateKotlinClass(UiRamStorage::class.java)] as Function0<*>?
                        instance = factory?.invoke()
                            ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
                        InstanceRegistry.getInstances(fallbackRegistry).add(instance)
                    }
                    instance as? UiRamStorage
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
                } else {
                    result.getOrThrow()
                }

            return UiRamStorageHolder(dependency)
        }
    }
