/*
 * Builds a LinkOpener on demand by resolving five collaborators from a dependency scope and
 * passing them to its constructor. The provider is a zero-argument function, so it fits wherever a
 * factory of LinkOpener is expected. Each call resolves the dependencies one after another in a
 * fixed order. Every dependency goes through the same two-stage lookup against registries reached
 * from the held scope. Any instance a factory produces is appended to that registry's instance
 * list, so later lookups reuse it.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

/**
 * The scope is the only state, and every call uses it for both the primary and the fallback
 * registry. The arity 0 passed to Lambda matches the no-argument invoke.
 */
class LinkOpenerProvider(private val scope: DependencyResolver17) : Lambda<LinkOpener>(0), () -> LinkOpener {
    // Each dependency is looked up in the scope's registry first; on failure a registry created from the scope is used instead.
    override fun invoke(): LinkOpener {
        // The message is logged before the lookup, so it is written even when resolution later
        // fails.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ServiceOne::class}")
        // runCatching catches any throwable from the block, including a failing getRegistry call
        // or a throwing factory, and hands control to the fallback. A factory that threw here may
        // therefore be invoked a second time against the fallback registry.
        val serviceOne: ServiceOne = runCatching {
            // An existing instance that is a ServiceOne, subtypes included, wins. Otherwise the
            // factory keyed by exactly ServiceOne::class is invoked and its result is cached in
            // the instance list. With neither, or when the result is not a ServiceOne,
            // DependencyNotFoundException is thrown. Example: empty instances plus a registered
            // factory give one factory call, and the next invoke finds the cached object.
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            (InstanceRegistry.getInstances(registry).firstOrNull { it is ServiceOne } ?: InstanceRegistry.getFactories(registry)[ServiceOne::class]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceOne::class.simpleName))) as? ServiceOne ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceOne::class.simpleName))
        }.getOrElse {
            // The fallback is not wrapped, so its DependencyNotFoundException, whose message is
            // built from the Java class, escapes invoke and no LinkOpener is built.
            val fallbackRegistry: InstanceRegistry = RegistryFactory.create(scope, scope)
            (InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is ServiceOne } ?: InstanceRegistry.getFactories(fallbackRegistry)[ServiceOne::class]?.invoke()?.also { InstanceRegistry.getInstances(fallbackRegistry).add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceOne::class.java))) as? ServiceOne ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceOne::class.java))
        }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ServiceTwo::class}")
        // A failure here still leaves any ServiceOne that a factory produced above cached in its
        // registry.
        val serviceTwo: ServiceTwo = runCatching {
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            (InstanceRegistry.getInstances(registry).firstOrNull { it is ServiceTwo } ?: InstanceRegistry.getFactories(registry)[ServiceTwo::class]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceTwo::class.simpleName))) as? ServiceTwo ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceTwo::class.simpleName))
        }.getOrElse {
            val fallbackRegistry: InstanceRegistry = RegistryFactory.create(scope, scope)
            (InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is ServiceTwo } ?: InstanceRegistry.getFactories(fallbackRegistry)[ServiceTwo::class]?.invoke()?.also { InstanceRegistry.getInstances(fallbackRegistry).add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceTwo::class.java))) as? ServiceTwo ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceTwo::class.java))
        }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}")
        // The as? cast keeps a factory result of the wrong type from reaching the constructor and
        // turns it into DependencyNotFoundException instead.
        val coroutineScopes: CoroutineScopes2 = runCatching {
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            (InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes2 } ?: InstanceRegistry.getFactories(registry)[CoroutineScopes2::class]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))) as? CoroutineScopes2 ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))
        }.getOrElse {
            val fallbackRegistry: InstanceRegistry = RegistryFactory.create(scope, scope)
            (InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is CoroutineScopes2 } ?: InstanceRegistry.getFactories(fallbackRegistry)[CoroutineScopes2::class]?.invoke()?.also { InstanceRegistry.getInstances(fallbackRegistry).add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))) as? CoroutineScopes2 ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
        }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ConfigInitializer::class}")
        val configInitializer: ConfigInitializer = runCatching {
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            (InstanceRegistry.getInstances(registry).firstOrNull { it is ConfigInitializer } ?: InstanceRegistry.getFactories(registry)[ConfigInitializer::class]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInitializer::class.simpleName))) as? ConfigInitializer ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInitializer::class.simpleName))
        }.getOrElse {
            val fallbackRegistry: InstanceRegistry = RegistryFactory.create(scope, scope)
            (InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is ConfigInitializer } ?: InstanceRegistry.getFactories(fallbackRegistry)[ConfigInitializer::class]?.invoke()?.also { InstanceRegistry.getInstances(fallbackRegistry).add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInitializer::class.java))) as? ConfigInitializer ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInitializer::class.java))
        }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}")
        // This is the last lookup, so invoke returns only after all five have succeeded.
        val generalRamStorage: GeneralRamStorage = runCatching {
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            (InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage } ?: InstanceRegistry.getFactories(registry)[GeneralRamStorage::class]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))) as? GeneralRamStorage ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
        }.getOrElse {
            val fallbackRegistry: InstanceRegistry = RegistryFactory.create(scope, scope)
            (InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is GeneralRamStorage } ?: InstanceRegistry.getFactories(fallbackRegistry)[GeneralRamStorage::class]?.invoke()?.also { InstanceRegistry.getInstances(fallbackRegistry).add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))) as? GeneralRamStorage ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
        }

        // A new LinkOpener is constructed on every invoke, even when all five dependencies came
        // from cached instances. The local names map onto differently named parameters; for
        // example, serviceOne becomes storageAppToken and configInitializer becomes
        // configInteractor.
        return LinkOpener(
            storageAppToken = serviceOne,
            appTokenRepository = serviceTwo,
            coroutineScopes = coroutineScopes,
            configInteractor = configInitializer,
            generalRamStorage = generalRamStorage
        )
    }
}
