/*
 * Builds an ElkViewModel by resolving its five dependencies from the given container one after
 * another, then passing them positionally to the constructor. Each dependency follows the same
 * steps: log the request, look in the container's registry for a cached instance of the type, else
 * invoke the factory registered under that class and append its result to the instances, else
 * throw. Any throwable in that first attempt repeats the lookup in a registry that RegistryFactory
 * builds from the container. If that also fails, the exception leaves invoke and no view model is
 * made.
 */
package org.koin.generated.DefaultKy

/**
 * container supplies both the primary registry, through DependencyResolver17.getRegistry, and the
 * input to RegistryFactory.create for the fallback; it is read on every invoke, so each call
 * resolves against its current contents.
 */
internal class ElkViewModelProvider(val container: DependencyResolver17) : Function0<ElkViewModel> {
    override fun invoke(): ElkViewModel {
        // Example: if the registry already holds a UiRamStorage, find returns it and no factory
        // runs; if it holds only a factory, that factory runs once and its product is appended, so
        // a later lookup against that registry finds it in the instances instead of calling the
        // factory again.
        val uiRamStorage = run {
            // The log line is written once per dependency, before both attempts, so a fallback
            // retry does not log again.
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class, null, 12)
            // runCatching catches every throwable, so an exception thrown inside a factory, not
            // only a missing entry, also sends the lookup to the fallback registry.
            runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            (InstanceRegistry.getInstances(registry).find { it is UiRamStorage }
            ?: (InstanceRegistry.getFactories(registry)[UiRamStorage::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))) as? UiRamStorage
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
        }.getOrElse {
            // The fallback searches the instances and factories of the registry created here, and
            // reports a missing type through ClassKeys.describeClass instead of notFoundMessage.
            val registry = RegistryFactory.create(container, container)
            (InstanceRegistry.getInstances(registry).find { it is UiRamStorage }
            ?: (InstanceRegistry.getFactories(registry)[UiRamStorage::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))) as? UiRamStorage
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }
        }
        
        // elkInteractor is resolved as ElkDataHandler2. Resolution runs in declaration order, so
        // if this step throws, the UiRamStorage produced above may already have been appended to a
        // registry's instances even though no view model is returned.
        val elkInteractor = run {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + ElkDataHandler2::class, null, 12)
            // The as? cast only matters for a factory product, since find already matched the
            // type; a factory yielding another type throws and falls back.
            runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            (InstanceRegistry.getInstances(registry).find { it is ElkDataHandler2 }
            ?: (InstanceRegistry.getFactories(registry)[ElkDataHandler2::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDataHandler2::class.simpleName))) as? ElkDataHandler2
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDataHandler2::class.simpleName))
        }.getOrElse {
            val registry = RegistryFactory.create(container, container)
            (InstanceRegistry.getInstances(registry).find { it is ElkDataHandler2 }
            ?: (InstanceRegistry.getFactories(registry)[ElkDataHandler2::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDataHandler2::class.java))) as? ElkDataHandler2
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDataHandler2::class.java))
        }
        }
        
        // clickInteractor is resolved as ElkStorageBundle, using the same two-stage lookup as the
        // steps above.
        val clickInteractor = run {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + ElkStorageBundle::class, null, 12)
            runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            (InstanceRegistry.getInstances(registry).find { it is ElkStorageBundle }
            ?: (InstanceRegistry.getFactories(registry)[ElkStorageBundle::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkStorageBundle::class.simpleName))) as? ElkStorageBundle
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkStorageBundle::class.simpleName))
        }.getOrElse {
            val registry = RegistryFactory.create(container, container)
            (InstanceRegistry.getInstances(registry).find { it is ElkStorageBundle }
            ?: (InstanceRegistry.getFactories(registry)[ElkStorageBundle::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkStorageBundle::class.java))) as? ElkStorageBundle
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkStorageBundle::class.java))
        }
        }
        
        // statusHandler is resolved as AnalyticsTracker, again with the same lookup.
        val statusHandler = run {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + AnalyticsTracker::class, null, 12)
            runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            (InstanceRegistry.getInstances(registry).find { it is AnalyticsTracker }
            ?: (InstanceRegistry.getFactories(registry)[AnalyticsTracker::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AnalyticsTracker::class.simpleName))) as? AnalyticsTracker
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AnalyticsTracker::class.simpleName))
        }.getOrElse {
            val registry = RegistryFactory.create(container, container)
            (InstanceRegistry.getInstances(registry).find { it is AnalyticsTracker }
            ?: (InstanceRegistry.getFactories(registry)[AnalyticsTracker::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(AnalyticsTracker::class.java))) as? AnalyticsTracker
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(AnalyticsTracker::class.java))
        }
        }
        
        // CoroutineScopes2 is the last dependency resolved, so every earlier one has already
        // succeeded by the time its lookup runs.
        val coroutineScopes = run {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + CoroutineScopes2::class, null, 12)
            runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            (InstanceRegistry.getInstances(registry).find { it is CoroutineScopes2 }
            ?: (InstanceRegistry.getFactories(registry)[CoroutineScopes2::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))) as? CoroutineScopes2
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))
        }.getOrElse {
            val registry = RegistryFactory.create(container, container)
            (InstanceRegistry.getInstances(registry).find { it is CoroutineScopes2 }
            ?: (InstanceRegistry.getFactories(registry)[CoroutineScopes2::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))) as? CoroutineScopes2
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
        }
        }
        
        // The arguments are passed positionally in resolution order, so reordering the blocks
        // above must keep this call's order matched to ElkViewModel's parameters.
        return ElkViewModel(uiRamStorage, elkInteractor, clickInteractor, statusHandler, coroutineScopes)
    }
}
