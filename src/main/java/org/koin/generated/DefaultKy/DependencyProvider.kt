/*
 * Builds a ConfigInitializer from five dependencies, resolved one after another in a fixed order:
 * CoroutineScopes, GeneralRamStorage, ConfigRamStorage, ConfigHolder, CheckConfigUseCase. Each
 * dependency is first looked up in the registry that DependencyResolver17.getRegistry returns for
 * the container. That lookup takes the first cached instance of the type, or else calls the
 * factory registered under its class and caches the result. If that attempt throws anything, the
 * same lookup is repeated against a registry from RegistryFactory.create(container, container),
 * and nothing catches an error from that second attempt. The only state this class keeps is the
 * container passed to the constructor, and the registries hold the cached instances.
 */
package org.koin.generated.DefaultKy

// Собирает ConfigInitializer: каждая зависимость ищется в реестре контейнера, а при любой ошибке — в новом реестре.
class DependencyProvider(private val container: DependencyResolver17) : () -> ConfigInitializer {
    override fun invoke(): ConfigInitializer {
        // Each dependency is resolved by a lambda that is invoked at once, so scopes holds a
        // CoroutineScopes and not a function. The blocks run top to bottom, and if a later block
        // throws, the instances cached by earlier blocks stay in their registry.
        val scopes = {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes::class}")
            runCatching {
                // Anything thrown from here to the end of this runCatching block is caught and
                // sends control to the fallback below, including exceptions from getRegistry or
                // from the factory.
                val registry = DependencyResolver17.getRegistry(container)
                var instance: Any? = with(registry) {
                    // The is check also matches subclasses, and firstOrNull returns the earliest
                    // match in list order. With two cached CoroutineScopes objects, the one added
                    // first is returned.
                    InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes }
                }

                if (instance == null) {
                    // The factory map is looked up by the exact class key, and a missing key
                    // yields null. Both a null factory and a null factory result end in
                    // DependencyNotFoundException.
                    @Suppress("UNCHECKED_CAST")
                    val factory = InstanceRegistry.getFactories(registry) [CoroutineScopes::class] as (() -> Any?)?
                    instance = factory?.invoke() ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(CoroutineScopes::class.qualifiedName) })
                    // Because the new instance is cached here, a later call that gets the same
                    // registry returns it without invoking the factory again.
                    InstanceRegistry.getInstances(registry).add(instance)
                }

                // An instance found by the is check always passes this cast, so the cast can fail
                // only when a factory returns an object of another type. The message built with
                // notFoundMessage never reaches a caller, because getOrElse drops the caught
                // exception.
                val resolved = instance as? CoroutineScopes
                    ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(CoroutineScopes::class.qualifiedName) })
                resolved
            }.getOrElse {
                {
                    // This is the fallback, and the lambda is not wrapped in runCatching, so a
                    // failure here propagates out of invoke and no ConfigInitializer is built. Its
                    // exceptions carry the ClassKeys.describeClass text, which is the message a
                    // caller actually sees.
                    val registry = RegistryFactory.create(container, container)
                    var instance: Any? = with(registry) {
                        InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes }
                    }

                    if (instance == null) {
                        @Suppress("UNCHECKED_CAST")
                        val factory = InstanceRegistry.getFactories(registry) [CoroutineScopes::class] as (() -> Any?)?
                        instance = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes::class.java))
                        InstanceRegistry.getInstances(registry).add(instance)
                    }

                    val resolved = instance as? CoroutineScopes
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes::class.java))
                    resolved
                }()
            }
        } ()
        // This block uses the same two-attempt lookup as the one for scopes, keyed by
        // GeneralRamStorage. It runs only after scopes has resolved, because an exception from the
        // block above leaves invoke first.
        val storage = {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}")
            runCatching {
                val registry = DependencyResolver17.getRegistry(container)
                var instance: Any? = with(registry) {
                    InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage }
                }

                if (instance == null) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = InstanceRegistry.getFactories(registry) [GeneralRamStorage::class] as (() -> Any?)?
                    instance = factory?.invoke() ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName) })
                    InstanceRegistry.getInstances(registry).add(instance)
                }

                val resolved = instance as? GeneralRamStorage
                    ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName) })
                resolved
            }.getOrElse {
                {
                    val registry = RegistryFactory.create(container, container)
                    var instance: Any? = with(registry) {
                        InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage }
                    }

                    if (instance == null) {
                        @Suppress("UNCHECKED_CAST")
                        val factory = InstanceRegistry.getFactories(registry) [GeneralRamStorage::class] as (() -> Any?)?
                        instance = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
                        InstanceRegistry.getInstances(registry).add(instance)
                    }

                    val resolved = instance as? GeneralRamStorage
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
                    resolved
                }()
            }
        } ()
        // This block uses the same pattern for ConfigRamStorage. A cached GeneralRamStorage does
        // not satisfy this is check unless it is also a ConfigRamStorage.
        val configRam = {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ConfigRamStorage::class}")
            runCatching {
                val registry = DependencyResolver17.getRegistry(container)
                var instance: Any? = with(registry) {
                    InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigRamStorage }
                }

                if (instance == null) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = InstanceRegistry.getFactories(registry) [ConfigRamStorage::class] as (() -> Any?)?
                    instance = factory?.invoke() ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(ConfigRamStorage::class.qualifiedName) })
                    InstanceRegistry.getInstances(registry).add(instance)
                }

                val resolved = instance as? ConfigRamStorage
                    ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(ConfigRamStorage::class.qualifiedName) })
                resolved
            }.getOrElse {
                {
                    val registry = RegistryFactory.create(container, container)
                    var instance: Any? = with(registry) {
                        InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigRamStorage }
                    }

                    if (instance == null) {
                        @Suppress("UNCHECKED_CAST")
                        val factory = InstanceRegistry.getFactories(registry) [ConfigRamStorage::class] as (() -> Any?)?
                        instance = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRamStorage::class.java))
                        InstanceRegistry.getInstances(registry).add(instance)
                    }

                    val resolved = instance as? ConfigRamStorage
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRamStorage::class.java))
                    resolved
                }()
            }
        } ()
        // This block uses the same pattern for ConfigHolder. Each block calls getRegistry again
        // instead of reusing the previous registry, so every dependency sees whatever that call
        // returns at that moment.
        val holder = {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ConfigHolder::class}")
            runCatching {
                val registry = DependencyResolver17.getRegistry(container)
                var instance: Any? = with(registry) {
                    InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigHolder }
                }

                if (instance == null) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = InstanceRegistry.getFactories(registry) [ConfigHolder::class] as (() -> Any?)?
                    instance = factory?.invoke() ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(ConfigHolder::class.qualifiedName) })
                    InstanceRegistry.getInstances(registry).add(instance)
                }

                val resolved = instance as? ConfigHolder
                    ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(ConfigHolder::class.qualifiedName) })
                resolved
            }.getOrElse {
                {
                    val registry = RegistryFactory.create(container, container)
                    var instance: Any? = with(registry) {
                        InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigHolder }
                    }

                    if (instance == null) {
                        @Suppress("UNCHECKED_CAST")
                        val factory = InstanceRegistry.getFactories(registry) [ConfigHolder::class] as (() -> Any?)?
                        instance = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigHolder::class.java))
                        InstanceRegistry.getInstances(registry).add(instance)
                    }

                    val resolved = instance as? ConfigHolder
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigHolder::class.java))
                    resolved
                }()
            }
        } ()
        // CheckConfigUseCase is resolved last. Its fallback calls RegistryFactory.create once
        // more, so every failed first attempt makes its own create call.
        val useCase = {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CheckConfigUseCase::class}")
            runCatching {
                val registry = DependencyResolver17.getRegistry(container)
                var instance: Any? = with(registry) {
                    InstanceRegistry.getInstances(registry).firstOrNull { it is CheckConfigUseCase }
                }

                if (instance == null) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = InstanceRegistry.getFactories(registry) [CheckConfigUseCase::class] as (() -> Any?)?
                    instance = factory?.invoke() ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(CheckConfigUseCase::class.qualifiedName) })
                    InstanceRegistry.getInstances(registry).add(instance)
                }

                val resolved = instance as? CheckConfigUseCase
                    ?: throw DependencyNotFoundException(with(registry) { InstanceRegistry.notFoundMessage(CheckConfigUseCase::class.qualifiedName) })
                resolved
            }.getOrElse {
                {
                    val registry = RegistryFactory.create(container, container)
                    var instance: Any? = with(registry) {
                        InstanceRegistry.getInstances(registry).firstOrNull { it is CheckConfigUseCase }
                    }

                    if (instance == null) {
                        @Suppress("UNCHECKED_CAST")
                        val factory = InstanceRegistry.getFactories(registry) [CheckConfigUseCase::class] as (() -> Any?)?
                        instance = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(CheckConfigUseCase::class.java))
                        InstanceRegistry.getInstances(registry).add(instance)
                    }

                    val resolved = instance as? CheckConfigUseCase
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(CheckConfigUseCase::class.java))
                    resolved
                }()
            }
        } ()
        // The arguments are positional, so the order of this list decides which value fills which
        // constructor parameter, whatever order the blocks above run in.
        return ConfigInitializer(
            scopes,
            storage,
            configRam,
            holder,
            useCase,
        )
    }

}
