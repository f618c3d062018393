/*
 * Supplies a ContainerServiceImpl after logging the request. It first looks in the main registry,
 * reusing a cached instance or building one from the factory registered for the class. If anything
 * in that attempt throws, it repeats the same lookup in a registry built by RegistryFactory.
 */
package org.koin.generated.DefaultKy

private class ContainerServiceProvider(
        private val dependencies: DependencyResolver17,
    ) : () -> ContainerService {
        override fun invoke(): ContainerService {
            DiLogger2.log(
                "DI CONTAINER",
                "Запрошена зависимость с добавлением в контейнер - ${ContainerServiceImpl::class}"
            )
            // Any throwable in this block sends control to the fallback below instead of
            // propagating. That includes a missing factory or a factory result of the wrong type.
            val result = runCatching {
                val registry = dependencies.registry
                var instance = registry.instances.firstOrNull { it is ContainerServiceImpl }
                if (instance == null) {
                    instance = registry.factories[ContainerServiceImpl::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(ContainerServiceImpl::class.qualifiedName)
                        )
                    // Caching the new instance means later calls find it through firstOrNull and
                    // skip the factory.
                    registry.instances.add(instance)
                }
                instance as? ContainerServiceImpl
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(ContainerServiceImpl::class.qualifiedName)
                    )
            }
            // Если основной реестр не дал зависимость, ищем её в запасном.
            if (result.exceptionOrNull() != null) {
                // Errors in the fallback are not caught, so a DependencyNotFoundException thrown
                // here reaches the caller.
                val fallbackRegistry = RegistryFactory.create(dependencies, dependencies)
                var instance = fallbackRegistry.instances.firstOrNull { it is ContainerServiceImpl }
                if (instance == null) {
                    instance = fallbackRegistry.factories[ContainerServiceImpl::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(ContainerServiceImpl::class.java)
                        )
                    fallbackRegistry.instances.add(instance)
                }
                return instance as? ContainerServiceImpl
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(ContainerServiceImpl::class.java)
                    )
            }
            // Reached only when the primary lookup succeeded, so this returns its value without
            // throwing.
            return result.getOrThrow()
        }
    }
