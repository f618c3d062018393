/*
 * Builds an AppTokenValidityChecker by resolving its seven constructor arguments one after another
 * from a dependency container. Each argument goes through the same steps. The request is logged,
 * then the container's registry is searched for an instance of the type. If none is there, the
 * factory stored for that class is run and its result is kept in the registry. If anything in that
 * throws, the same lookup is repeated against a registry made by RegistryFactory from the
 * container. A registry's instance list is state shared across arguments and calls, and a failure
 * on an early argument stops the later ones from being tried.
 */
package org.koin.generated.DefaultKy


internal class ContainerDependencyResolver(
    @JvmField val container: DependencyResolver17
) : Function0<AppTokenValidityChecker> {

    /**
     * Builds a new AppTokenValidityChecker on every call. The arguments it receives may be
     * instances cached in a registry by earlier calls, so checkers from separate calls can share
     * collaborators.
     */
    override fun invoke(): AppTokenValidityChecker {
        // The log line is written before resolution starts, so it appears even when resolving this
        // argument then fails.
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${ConfigDependencies::class}"
        )

        // The try covers the whole primary lookup and catches Throwable. A missing factory, an
        // exception thrown inside a factory and a failed type check all lead to the fallback below
        // rather than out of invoke.
        val arg0Data = try {
            // The registry is fetched again for every argument rather than once, so each step sees
            // whatever getRegistry returns at that moment.
            val registry = DependencyResolver17.getRegistry(container)
            // The is check accepts an instance of ConfigDependencies or of any subtype, and when
            // several match, the earliest in the list wins. When one is found, the factory is not
            // consulted at all.
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigDependencies }
            val instance = if (existing != null) {
                existing
            } else {
                // Factories are looked up by the exact KClass key, so a factory registered under a
                // supertype or subtype is not found here. The cast is unchecked and only sets the
                // static type; a missing key yields null and ends in the exception thrown after
                // the safe call.
                val factory: Function0<ConfigDependencies>? =
                    InstanceRegistry.getFactories(registry).get(ConfigDependencies::class) as Function0<ConfigDependencies>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(ConfigDependencies::class.simpleName)
                )
                // Adding the new object to the instance list is what lets later lookups reuse it.
                // For example, with instances [] and a factory f, the first resolution calls f,
                // stores its result c and the list becomes [c]. A later resolution on the same
                // registry returns c from the firstOrNull above without calling f.
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            // Given the is filter above, the existing branch already yields a ConfigDependencies,
            // and the check here fixes the static type. If it does throw, the exception is caught
            // by the handler below like any other failure.
            instance as? ConfigDependencies ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(ConfigDependencies::class.simpleName)
            )
        } catch (e: Throwable) {
            // Fall back to a registry built from the container itself
            val registry = RegistryFactory.create(container, container)
            // A new registry is built from the container on every fallback, once per argument that
            // needs it. This fallback fails with InstanceRegistry.notFoundMessage(...) rather than
            // InstanceRegistry.notFoundMessage(...). Nothing catches that exception, so it leaves
            // invoke().
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigDependencies }
            // This repeats the primary lookup against the registry just built. Nothing here is
            // caught, so any exception from this branch, including one thrown by the factory, ends
            // invoke with no checker built.
            val instance = if (existing != null) {
                existing
            } else {
                // A missing factory on this path is reported with ClassKeys.describeClass on the
                // Java class. The notFoundMessage text from the primary attempt is dropped along
                // with the caught exception, so the caller only sees this message.
                val factory: Function0<ConfigDependencies>? =
                    InstanceRegistry.getFactories(registry).get(ConfigDependencies::class) as Function0<ConfigDependencies>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(ConfigDependencies::class.java)
                )
                // The object goes into the list of the fallback registry. It reaches the primary
                // registry used by the next argument only if RegistryFactory.create returns a
                // registry sharing that list.
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? ConfigDependencies ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(ConfigDependencies::class.java)
            )
        }

        // From here on, each argument repeats the same pattern; only the type checked, the factory
        // key and the messages differ.
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${AppTokenHandler::class}"
        )

        // The primary attempt for AppTokenHandler runs even if ConfigDependencies needed the
        // fallback, since each argument starts again from getRegistry.
        val arg1Data = try {
            val registry = DependencyResolver17.getRegistry(container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is AppTokenHandler }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<AppTokenHandler>? =
                    InstanceRegistry.getFactories(registry).get(AppTokenHandler::class) as Function0<AppTokenHandler>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(AppTokenHandler::class.simpleName)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? AppTokenHandler ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(AppTokenHandler::class.simpleName)
            )
        } catch (e: Throwable) {
            // Reached for AppTokenHandler on any Throwable from its own primary block, no matter
            // how the previous argument was resolved.
            val registry = RegistryFactory.create(container, container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is AppTokenHandler }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<AppTokenHandler>? =
                    InstanceRegistry.getFactories(registry).get(AppTokenHandler::class) as Function0<AppTokenHandler>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(AppTokenHandler::class.java)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? AppTokenHandler ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(AppTokenHandler::class.java)
            )
        }

        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${StorageHolder2::class}"
        )

        // arg2Data is passed as deleteAppTokenUseCase. Because the constructor call uses named
        // arguments, the order of these blocks only sets the order of logging and factory calls,
        // not which parameter gets which value.
        val arg2Data = try {
            val registry = DependencyResolver17.getRegistry(container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is StorageHolder2 }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<StorageHolder2>? =
                    InstanceRegistry.getFactories(registry).get(StorageHolder2::class) as Function0<StorageHolder2>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(StorageHolder2::class.simpleName)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? StorageHolder2 ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(StorageHolder2::class.simpleName)
            )
        } catch (e: Throwable) {
            // If StorageHolder2 cannot be created here, invoke ends after the first two arguments
            // were already resolved. Any instances they added to a registry stay there for the
            // next call.
            val registry = RegistryFactory.create(container, container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is StorageHolder2 }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<StorageHolder2>? =
                    InstanceRegistry.getFactories(registry).get(StorageHolder2::class) as Function0<StorageHolder2>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(StorageHolder2::class.java)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? StorageHolder2 ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(StorageHolder2::class.java)
            )
        }

        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${LinkOpener::class}"
        )

        // arg3Data is passed as appTokenToTransitUseCase. Resolving it still follows the failure
        // rules above, so a factory that throws here on the fallback path discards the three
        // values resolved so far.
        val arg3Data = try {
            val registry = DependencyResolver17.getRegistry(container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is LinkOpener }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<LinkOpener>? =
                    InstanceRegistry.getFactories(registry).get(LinkOpener::class) as Function0<LinkOpener>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(LinkOpener::class.simpleName)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? LinkOpener ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(LinkOpener::class.simpleName)
            )
        } catch (e: Throwable) {
            val registry = RegistryFactory.create(container, container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is LinkOpener }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<LinkOpener>? =
                    InstanceRegistry.getFactories(registry).get(LinkOpener::class) as Function0<LinkOpener>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(LinkOpener::class.java)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? LinkOpener ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(LinkOpener::class.java)
            )
        }

        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${ConfigInitializer::class}"
        )

        // arg4Data is passed as configInteractor. A ConfigInitializer subtype already held in the
        // instance list is accepted by the is check without running the factory.
        val arg4Data = try {
            val registry = DependencyResolver17.getRegistry(container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigInitializer }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<ConfigInitializer>? =
                    InstanceRegistry.getFactories(registry).get(ConfigInitializer::class) as Function0<ConfigInitializer>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(ConfigInitializer::class.simpleName)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? ConfigInitializer ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(ConfigInitializer::class.simpleName)
            )
        } catch (e: Throwable) {
            val registry = RegistryFactory.create(container, container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigInitializer }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<ConfigInitializer>? =
                    InstanceRegistry.getFactories(registry).get(ConfigInitializer::class) as Function0<ConfigInitializer>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(ConfigInitializer::class.java)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? ConfigInitializer ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(ConfigInitializer::class.java)
            )
        }

        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${RamStorage::class}"
        )

        // RamStorage is resolved twice, for arg5Data and arg6Data. Suppose getRegistry returns the
        // same registry both times and this block finds or adds an instance there. Then the
        // firstOrNull for arg6Data finds that instance, both parameters receive the same object,
        // and the factory is not run again.
        val arg5Data = try {
            val registry = DependencyResolver17.getRegistry(container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is RamStorage }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<RamStorage>? =
                    InstanceRegistry.getFactories(registry).get(RamStorage::class) as Function0<RamStorage>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(RamStorage::class.simpleName)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? RamStorage ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(RamStorage::class.simpleName)
            )
        } catch (e: Throwable) {
            val registry = RegistryFactory.create(container, container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is RamStorage }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<RamStorage>? =
                    InstanceRegistry.getFactories(registry).get(RamStorage::class) as Function0<RamStorage>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(RamStorage::class.java)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? RamStorage ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(RamStorage::class.java)
            )
        }

        // This logs the RamStorage class a second time, so the log shows two identical request
        // lines for the last two arguments.
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${RamStorage::class}"
        )

        val arg6Data = try {
            val registry = DependencyResolver17.getRegistry(container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is RamStorage }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<RamStorage>? =
                    InstanceRegistry.getFactories(registry).get(RamStorage::class) as Function0<RamStorage>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(RamStorage::class.simpleName)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? RamStorage ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(RamStorage::class.simpleName)
            )
        } catch (e: Throwable) {
            // When both RamStorage attempts reach their fallback, each uses the registry built at
            // that point. Whether arg6Data is the same object as arg5Data then depends on what
            // that registry's instance list already holds.
            val registry = RegistryFactory.create(container, container)
            val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is RamStorage }
            val instance = if (existing != null) {
                existing
            } else {
                val factory: Function0<RamStorage>? =
                    InstanceRegistry.getFactories(registry).get(RamStorage::class) as Function0<RamStorage>?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(RamStorage::class.java)
                )
                InstanceRegistry.getInstances(registry).add(created)
                created
            }
            instance as? RamStorage ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(RamStorage::class.java)
            )
        }

        // The mapping of arguments to parameters depends on position, as the names show. arg6Data
        // is a RamStorage resolved like arg5Data.
        return AppTokenValidityChecker(
            checkAppTokenUseCase = arg0Data,
            updateAppTokenUseCase = arg1Data,
            deleteAppTokenUseCase = arg2Data,
            appTokenToTransitUseCase = arg3Data,
            configInteractor = arg4Data,
            appTokenRamStorage = arg5Data,
            ramStorage = arg6Data
        )
    }
}
