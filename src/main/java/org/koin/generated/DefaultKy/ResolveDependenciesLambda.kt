/*
 * Builds a SessionViewModel by resolving RamStorage, UiRamStorage and AppTokenValidityChecker, in
 * that order, from the container's registry. Each lookup logs the request and reuses the first
 * registered instance of the type. If there is none, it calls the factory keyed by that class and
 * adds the result to the registry's instances. If any step throws, the same lookup is retried on
 * the registry returned by RegistryFactory.create, and a failure there propagates to the caller.
 */
package org.koin.generated.DefaultKy

/**
 * Implementing Function0 lets this object be passed wherever a () -> SessionViewModel provider is
 * expected.
 */
class ResolveDependenciesLambda(
    @JvmField val container: DependencyResolver17
) : Function0<SessionViewModel> {

    override fun invoke(): SessionViewModel {
        val container = this.container
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${RamStorage::class}")
        val ramStorage = runCatching {
            val registry = container.registry
            // The `is` test also matches subtypes, so the first compatible entry in the instances
            // list wins. Instances created by the factory are added, so the next request reuses
            // them instead of calling the factory again.
            val instance = registry.instances.firstOrNull { it is RamStorage }
                ?: (registry.factories[RamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorage::class.simpleName)))
                    .also { registry.instances.add(it) }
            // This throw happens inside runCatching, so a factory result of the wrong type sends
            // the lookup to the fallback registry.
            instance as? RamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorage::class.simpleName))
        }.getOrElse {
            // При ошибке зависимость ищется в резервном реестре
            val registry = RegistryFactory.create(container, container)
            // This is the same search, but here a miss builds its message with
            // ClassKeys.describeClass, not InstanceRegistry.notFoundMessage, and the exception is
            // not caught.
            val instance = registry.instances.firstOrNull { it is RamStorage }
                ?: (registry.factories[RamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorage::class.java)))
                    .also { registry.instances.add(it) }
            instance as? RamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorage::class.java))
        }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}")
        val uiRamStorage = runCatching {
            val registry = container.registry
            // UiRamStorage is resolved only after RamStorage succeeds on one of the two
            // registries, because a failed fallback throws before reaching here.
            val instance = registry.instances.firstOrNull { it is UiRamStorage }
                ?: (registry.factories[UiRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)))
                    .also { registry.instances.add(it) }
            instance as? UiRamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
        }.getOrElse {
            // При ошибке зависимость ищется в резервном реестре
            val registry = RegistryFactory.create(container, container)
            val instance = registry.instances.firstOrNull { it is UiRamStorage }
                ?: (registry.factories[UiRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java)))
                    .also { registry.instances.add(it) }
            instance as? UiRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AppTokenValidityChecker::class}")
        // This is the same primary-then-fallback lookup, applied to the token checker.
        val appTokenValidityChecker = runCatching {
            val registry = container.registry
            val instance = registry.instances.firstOrNull { it is AppTokenValidityChecker }
                ?: (registry.factories[AppTokenValidityChecker::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AppTokenValidityChecker::class.simpleName)))
                    .also { registry.instances.add(it) }
            instance as? AppTokenValidityChecker
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AppTokenValidityChecker::class.simpleName))
        }.getOrElse {
            // При ошибке зависимость ищется в резервном реестре
            val registry = RegistryFactory.create(container, container)
            val instance = registry.instances.firstOrNull { it is AppTokenValidityChecker }
                ?: (registry.factories[AppTokenValidityChecker::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AppTokenValidityChecker::class.java)))
                    .also { registry.instances.add(it) }
            instance as? AppTokenValidityChecker
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AppTokenValidityChecker::class.java))
        }

        // The arguments follow the resolution order above.
        return SessionViewModel(ramStorage, uiRamStorage, appTokenValidityChecker)
    }
}
