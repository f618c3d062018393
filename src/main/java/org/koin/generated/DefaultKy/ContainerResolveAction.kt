package org.koin.generated.DefaultKy

/**
 * Builds an AuthController by resolving its 21 constructor arguments one at a time from the
 * registry tied to `container`. Each call re-runs every lookup, but instances created by factories
 * are cached in the registry and reused on later calls.
 */
internal class ContainerResolveAction(val container: DependencyResolver17) : () -> AuthController {
    /**
     * The resolution order below fixes the order in which factories run. A factory that itself
     * reads the registry only sees instances added by the steps above it, so reorder the blocks
     * only with that in mind.
     */
    override fun invoke(): AuthController {
// The log entry is written before the lookup, so a trailing entry with no constructed controller
// points at the class that failed to resolve.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthEventHolder::class}")
        // Every block follows the same two-stage pattern. The first stage uses the registry
        // returned by `DependencyResolver17.getRegistry`. `runCatching` catches any Throwable from
        // that stage, including a missing factory, a failed cast, a factory that throws, or
        // `getRegistry` itself throwing. After any of these, the block retries against the
        // registry from `RegistryFactory.createRegistry(container, container)`. The first stage's
        // exception is dropped, so only a failure in the second stage reaches the caller.
        val authEventHolder:AuthEventHolder = runCatching {
            // The registry is fetched again for every dependency rather than once per call, so
            // each block sees whatever `getRegistry` returns at that moment.
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is AuthEventHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[AuthEventHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // `find` takes the first instance that passes the `is` check, so a subtype counts
                // as a match. The factory map, however, is keyed by the exact class. Registering
                // only a subclass's factory therefore never satisfies this lookup. The new
                // instance is added to the list before it is returned, so the next request finds
                // it instead of calling the factory again. The `as?` cast throws when a factory
                // returns an object of another type.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthEventHolder::class.y()))) as? AuthEventHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthEventHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is AuthEventHolder } ?:
            InstanceRegistry.factoriesOf(registry)[AuthEventHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The fallback stage repeats the same lookup order: cached instance first, then
                // factory. Failures here are reported with `ClassKeys.describeClass`, not
                // `InstanceRegistry.describeMissing`. That difference tells you which stage
                // produced a DependencyNotFoundException. `createRegistry` runs on every fallback,
                // once for each dependency that failed the first stage.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthEventHolder::class.java))) as? AuthEventHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthEventHolder::class.java))

        }
// AuthDependencies3 resolves only after AuthEventHolder has succeeded. An exception in any block
// aborts the whole call before later dependencies are requested.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthDependencies3::class}")
        // The same two-stage lookup is used here. An instance found in the cached list wins over
        // the factory.
        val authDependencies3:AuthDependencies3 = runCatching {
            // This is the first-stage registry for AuthDependencies3.
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is AuthDependencies3 } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[AuthDependencies3::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The factory result is cached in the first-stage registry before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthDependencies3::class.y()))) as? AuthDependencies3
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthDependencies3::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is AuthDependencies3 } ?:
            InstanceRegistry.factoriesOf(registry)[AuthDependencies3::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The factory result is cached in the fallback registry, not the first-stage one.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies3::class.java))) as? AuthDependencies3
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies3::class.java))

        }
// StorageBundle is resolved third.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageBundle::class}")
        // The same two-stage lookup is used, and the result is passed third to the constructor.
        val storageBundle:StorageBundle = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is StorageBundle } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[StorageBundle::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The factory runs at most once per registry while its result stays in the
                // instance list.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageBundle::class.y()))) as? StorageBundle
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageBundle::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is StorageBundle } ?:
            InstanceRegistry.factoriesOf(registry)[StorageBundle::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The fallback registry caches the StorageBundle it creates.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageBundle::class.java))) as? StorageBundle
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageBundle::class.java))

        }
// AuthDependencies is looked up by its exact class key. An AuthDependencies2 or AuthDependencies3
// instance matches the `is` check only if it is a subtype.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthDependencies::class}")
        val authDependencies:AuthDependencies = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is AuthDependencies } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[AuthDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthDependencies::class.y()))) as? AuthDependencies
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthDependencies::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is AuthDependencies } ?:
            InstanceRegistry.factoriesOf(registry)[AuthDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies::class.java))) as? AuthDependencies
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies::class.java))

        }
// SidUriHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidUriHolder::class}")
        val sidUriHolder:SidUriHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SidUriHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SidUriHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidUriHolder::class.y()))) as? SidUriHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidUriHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SidUriHolder } ?:
            InstanceRegistry.factoriesOf(registry)[SidUriHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidUriHolder::class.java))) as? SidUriHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidUriHolder::class.java))

        }
// AuthRedirectValidator follows the same resolve-or-create rule.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthRedirectValidator::class}")
        val authRedirectValidator:AuthRedirectValidator = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is AuthRedirectValidator } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[AuthRedirectValidator::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthRedirectValidator::class.y()))) as? AuthRedirectValidator
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthRedirectValidator::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is AuthRedirectValidator } ?:
            InstanceRegistry.factoriesOf(registry)[AuthRedirectValidator::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthRedirectValidator::class.java))) as? AuthRedirectValidator
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthRedirectValidator::class.java))

        }
// RamStorageHolder3 is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${RamStorageHolder3::class}")
        val ramStorageHolder3:RamStorageHolder3 = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is RamStorageHolder3 } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[RamStorageHolder3::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(RamStorageHolder3::class.y()))) as? RamStorageHolder3
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(RamStorageHolder3::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is RamStorageHolder3 } ?:
            InstanceRegistry.factoriesOf(registry)[RamStorageHolder3::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorageHolder3::class.java))) as? RamStorageHolder3
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorageHolder3::class.java))

        }
// AuthDependencies2 is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthDependencies2::class}")
        val authDependencies2:AuthDependencies2 = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is AuthDependencies2 } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[AuthDependencies2::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthDependencies2::class.y()))) as? AuthDependencies2
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthDependencies2::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is AuthDependencies2 } ?:
            InstanceRegistry.factoriesOf(registry)[AuthDependencies2::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies2::class.java))) as? AuthDependencies2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies2::class.java))

        }
// SidStateHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidStateHolder::class}")
        val sidStateHolder:SidStateHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SidStateHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SidStateHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidStateHolder::class.y()))) as? SidStateHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidStateHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SidStateHolder } ?:
            InstanceRegistry.factoriesOf(registry)[SidStateHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidStateHolder::class.java))) as? SidStateHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidStateHolder::class.java))

        }
// SidAuthHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthHolder::class}")
        val sidAuthHolder:SidAuthHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SidAuthHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SidAuthHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthHolder::class.y()))) as? SidAuthHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SidAuthHolder } ?:
            InstanceRegistry.factoriesOf(registry)[SidAuthHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthHolder::class.java))) as? SidAuthHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthHolder::class.java))

        }
// AuthFeaturesHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthFeaturesHolder::class}")
        val authFeaturesHolder:AuthFeaturesHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is AuthFeaturesHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[AuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthFeaturesHolder::class.y()))) as? AuthFeaturesHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthFeaturesHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is AuthFeaturesHolder } ?:
            InstanceRegistry.factoriesOf(registry)[AuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthFeaturesHolder::class.java))) as? AuthFeaturesHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthFeaturesHolder::class.java))

        }
// SidAuthFeaturesHolder2 is resolved before SidAuthFeaturesHolder. Each is matched by its own
// class key.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthFeaturesHolder2::class}")
        val sidAuthFeaturesHolder2:SidAuthFeaturesHolder2 = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SidAuthFeaturesHolder2 } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SidAuthFeaturesHolder2::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthFeaturesHolder2::class.y()))) as? SidAuthFeaturesHolder2
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthFeaturesHolder2::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SidAuthFeaturesHolder2 } ?:
            InstanceRegistry.factoriesOf(registry)[SidAuthFeaturesHolder2::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder2::class.java))) as? SidAuthFeaturesHolder2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder2::class.java))

        }
// SidLoginUriHandler is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidLoginUriHandler::class}")
        val sidLoginUriHandler:SidLoginUriHandler = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SidLoginUriHandler } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SidLoginUriHandler::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidLoginUriHandler::class.y()))) as? SidLoginUriHandler
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidLoginUriHandler::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SidLoginUriHandler } ?:
            InstanceRegistry.factoriesOf(registry)[SidLoginUriHandler::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidLoginUriHandler::class.java))) as? SidLoginUriHandler
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidLoginUriHandler::class.java))

        }
// SidAuthCheckerHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthCheckerHolder::class}")
        val sidAuthCheckerHolder:SidAuthCheckerHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SidAuthCheckerHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SidAuthCheckerHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthCheckerHolder::class.y()))) as? SidAuthCheckerHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthCheckerHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SidAuthCheckerHolder } ?:
            InstanceRegistry.factoriesOf(registry)[SidAuthCheckerHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthCheckerHolder::class.java))) as? SidAuthCheckerHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthCheckerHolder::class.java))

        }
// SessionHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SessionHolder::class}")
        val sessionHolder:SessionHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SessionHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SessionHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SessionHolder::class.y()))) as? SessionHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SessionHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SessionHolder } ?:
            InstanceRegistry.factoriesOf(registry)[SessionHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SessionHolder::class.java))) as? SessionHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SessionHolder::class.java))

        }
// ConfigHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${ConfigHolder::class}")
        val configHolder:ConfigHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is ConfigHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[ConfigHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(ConfigHolder::class.y()))) as? ConfigHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(ConfigHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is ConfigHolder } ?:
            InstanceRegistry.factoriesOf(registry)[ConfigHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigHolder::class.java))) as? ConfigHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigHolder::class.java))

        }
// SidAuthFeaturesHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthFeaturesHolder::class}")
        val sidAuthFeaturesHolder:SidAuthFeaturesHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is SidAuthFeaturesHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[SidAuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthFeaturesHolder::class.y()))) as? SidAuthFeaturesHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(SidAuthFeaturesHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is SidAuthFeaturesHolder } ?:
            InstanceRegistry.factoriesOf(registry)[SidAuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder::class.java))) as? SidAuthFeaturesHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder::class.java))

        }
// StorageScopeHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageScopeHolder::class}")
        val storageScopeHolder:StorageScopeHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is StorageScopeHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[StorageScopeHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageScopeHolder::class.y()))) as? StorageScopeHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageScopeHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is StorageScopeHolder } ?:
            InstanceRegistry.factoriesOf(registry)[StorageScopeHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageScopeHolder::class.java))) as? StorageScopeHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageScopeHolder::class.java))

        }
// StorageTokenHolder is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageTokenHolder::class}")
        val storageTokenHolder:StorageTokenHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is StorageTokenHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[StorageTokenHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageTokenHolder::class.y()))) as? StorageTokenHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageTokenHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is StorageTokenHolder } ?:
            InstanceRegistry.factoriesOf(registry)[StorageTokenHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageTokenHolder::class.java))) as? StorageTokenHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageTokenHolder::class.java))

        }
// AuthSessionDependencies is resolved next.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthSessionDependencies::class}")
        val authSessionDependencies:AuthSessionDependencies = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is AuthSessionDependencies } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[AuthSessionDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached before it is returned.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthSessionDependencies::class.y()))) as? AuthSessionDependencies
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(AuthSessionDependencies::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is AuthSessionDependencies } ?:
            InstanceRegistry.factoriesOf(registry)[AuthSessionDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthSessionDependencies::class.java))) as? AuthSessionDependencies
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthSessionDependencies::class.java))

        }
// StorageHolder is resolved last. It is reached only if all 20 earlier lookups succeeded.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageHolder::class}")
        val storageHolder:StorageHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.instancesOf(chosenRegistry).find { it is StorageHolder } ?:
            InstanceRegistry.factoriesOf(chosenRegistry)[StorageHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(chosenRegistry).add(instance)
                // The new instance is cached for later requests.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageHolder::class.y()))) as? StorageHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.describeMissing(StorageHolder::class.y()))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.createRegistry(container, container)

            (InstanceRegistry.instancesOf(registry).find { it is StorageHolder } ?:
            InstanceRegistry.factoriesOf(registry)[StorageHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.instancesOf(registry).add(instance)
                // The instance is cached in the fallback registry.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageHolder::class.java))) as? StorageHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageHolder::class.java))

        }

        // The arguments are positional and must stay in AuthController's parameter order. Several
        // share related types, so a swap between two parameters of the same type would still
        // compile.
        return AuthController(
            authEventHolder,
            authDependencies3,
            storageBundle,
            authDependencies,
            sidUriHolder,
            authRedirectValidator,
            ramStorageHolder3,
            authDependencies2,
            sidStateHolder,
            sidAuthHolder,
            authFeaturesHolder,
            sidAuthFeaturesHolder2,
            sidLoginUriHandler,
            sidAuthCheckerHolder,
            sessionHolder,
            configHolder,
            sidAuthFeaturesHolder,
            storageScopeHolder,
            storageTokenHolder,
            authSessionDependencies,
            storageHolder,
        )
    }
}
