/*
 * Builds an ElkDataHandler2 on demand by resolving its eighteen constructor dependencies from a
 * service registry and passing them in order. In each step the dependency is first sought in the
 * instance list of the registry keyed by DependencyResolver17.getRegistry(scope). If the list has
 * no match, the factory map for that key creates one and the result is cached in the list. Any
 * throwable on that path falls back to the same lookup against a key from
 * RegistryFactory.create(scope, scope). Steps run strictly in sequence, each preceded by a
 * DiLogger2 entry, and the constructor is reached only after all eighteen succeed.
 */
package org.koin.generated.DefaultKy

// Each dependency is looked up in the scope's registry first; on any failure a registry from RegistryFactory is used instead.
class DependencyFactory(val scope:DependencyResolver17):Function0<ElkDataHandler2> {
  /**
   * Resolves eighteen dependencies one after another in a fixed order and passes them to
   * ElkDataHandler2 in parameter order. Each one gets its own try on the scope's registry and then
   * on a registry from RegistryFactory. If one step fails on both registries, the exception leaves
   * invoke and no ElkDataHandler2 is built. Instances created by earlier steps stay cached in
   * their registries, so a retry reuses them instead of creating them again.
   */
  override fun invoke(): ElkDataHandler2 {
    // Logs the class of the dependency about to be resolved under the "DI CONTAINER" tag. It runs
    // before the lookup, so the entry appears even when resolution then fails.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${OfferChipRepository::class}", null, 12)
    // runCatching traps any Throwable from the block, not only DependencyNotFoundException. A
    // factory that throws therefore also sends this step to the fallback registry.
    val getELKRootUseCase = runCatching {
      // The registry key for this scope. It is fetched again in every step rather than once per
      // invoke, so each step uses whatever getRegistry returns at that moment.
      val key = DependencyResolver17.getRegistry(scope)
      // The mutable list of instances already created for that key. Appending to it is what caches
      // a factory result for later lookups.
      val instances = InstanceRegistry.getInstances(key)
      // A three-stage lookup joined by elvis operators. First comes the first list element that is
      // an OfferChipRepository. Otherwise the factory stored under the OfferChipRepository::class
      // key is invoked with no arguments and its result appended via also. Otherwise a
      // DependencyNotFoundException is thrown. A missing factory and a factory returning null both
      // reach the throw.
      val instance = instances.firstOrNull { it is OfferChipRepository } ?: InstanceRegistry.getFactories(key)[OfferChipRepository::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(OfferChipRepository::class.simpleName))
      // An element found by firstOrNull already has this type, so only a factory result can fail
      // this check. The also above has appended that result to the list before the check runs.
      instance as? OfferChipRepository ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(OfferChipRepository::class.simpleName))
    }.getOrElse {
      // On the fallback path the caught throwable is not used, so if this path also fails only its
      // own exception leaves invoke. The key comes from RegistryFactory.create with scope passed
      // for both parameters.
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      // Runs the same lookup against the fallback key's list and factories. The message here comes
      // from ClassKeys.describeClass on the Java class rather than notFoundMessage on the simple
      // name. Primary not-found errors are always caught, so any not-found error leaving invoke
      // carries the describeClass form.
      val instance = instances.firstOrNull { it is OfferChipRepository } ?: InstanceRegistry.getFactories(key)[OfferChipRepository::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(OfferChipRepository::class.java))
      instance as? OfferChipRepository ?: throw DependencyNotFoundException(ClassKeys.describeClass(OfferChipRepository::class.java))
    }
    // Second step, reached only after OfferChipRepository was resolved. Its result fills the
    // second constructor parameter through getELKWidgetUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ElkDataProcessor::class}", null, 12)
    val getELKWidgetUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // Example: the primary list holds no ElkDataProcessor, but its factory map has one. The
      // factory runs, its result is appended, and a later invoke finds it through firstOrNull
      // without calling the factory again, provided getInstances returns the same list.
      val instance = instances.firstOrNull { it is ElkDataProcessor } ?: InstanceRegistry.getFactories(key)[ElkDataProcessor::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDataProcessor::class.simpleName))
      instance as? ElkDataProcessor ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDataProcessor::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ElkDataProcessor } ?: InstanceRegistry.getFactories(key)[ElkDataProcessor::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDataProcessor::class.java))
      instance as? ElkDataProcessor ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDataProcessor::class.java))
    }
    // Third parameter: ElkSessionManager, held in getELKBannerUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ElkSessionManager::class}", null, 12)
    val getELKBannerUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // firstOrNull matches with is, so an instance of any subtype of ElkSessionManager already in
      // the list is returned, and the earliest such element wins. The factory map, by contrast, is
      // keyed by the exact class ElkSessionManager::class.
      val instance = instances.firstOrNull { it is ElkSessionManager } ?: InstanceRegistry.getFactories(key)[ElkSessionManager::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkSessionManager::class.simpleName))
      instance as? ElkSessionManager ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkSessionManager::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      // If the primary list is empty and the primary factory throws, this line still consults the
      // fallback registry. A fallback success hides the primary error entirely.
      val instance = instances.firstOrNull { it is ElkSessionManager } ?: InstanceRegistry.getFactories(key)[ElkSessionManager::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkSessionManager::class.java))
      instance as? ElkSessionManager ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkSessionManager::class.java))
    }
    // Fourth parameter: NetworkClient, held in setELKUserIDUseCase. The variable names are fixed
    // by their position in the constructor call, not by the resolved types.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${NetworkClient::class}", null, 12)
    val setELKUserIDUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is NetworkClient } ?: InstanceRegistry.getFactories(key)[NetworkClient::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(NetworkClient::class.simpleName))
      instance as? NetworkClient ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(NetworkClient::class.simpleName))
    }.getOrElse {
      // RegistryFactory.create is called afresh in every fallback. Whether it returns the same key
      // each time decides whether fallback instances are shared across steps.
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is NetworkClient } ?: InstanceRegistry.getFactories(key)[NetworkClient::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(NetworkClient::class.java))
      instance as? NetworkClient ?: throw DependencyNotFoundException(ClassKeys.describeClass(NetworkClient::class.java))
    }
    // Fifth parameter: RamStorageHolder, held in deleteUserIDUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${RamStorageHolder::class}", null, 12)
    val deleteUserIDUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // Worked case: a factory that returns null makes ?.also skip the append, so nothing null is
      // cached, and the last elvis throws.
      val instance = instances.firstOrNull { it is RamStorageHolder } ?: InstanceRegistry.getFactories(key)[RamStorageHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorageHolder::class.simpleName))
      instance as? RamStorageHolder ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorageHolder::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is RamStorageHolder } ?: InstanceRegistry.getFactories(key)[RamStorageHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorageHolder::class.java))
      instance as? RamStorageHolder ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorageHolder::class.java))
    }
    // Sixth parameter: UiRamStorageHolder, held in initializePartnerPropertyUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiRamStorageHolder::class}", null, 12)
    val initializePartnerPropertyUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // This step and the next use separate is-checks and separate factory keys:
      // UiRamStorageHolder::class here, UiRamStorageHolder2::class there.
      val instance = instances.firstOrNull { it is UiRamStorageHolder } ?: InstanceRegistry.getFactories(key)[UiRamStorageHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorageHolder::class.simpleName))
      instance as? UiRamStorageHolder ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorageHolder::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is UiRamStorageHolder } ?: InstanceRegistry.getFactories(key)[UiRamStorageHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorageHolder::class.java))
      instance as? UiRamStorageHolder ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorageHolder::class.java))
    }
    // Seventh parameter: UiRamStorageHolder2, held in setUiModeColorUseCase and resolved
    // independently of the previous step.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiRamStorageHolder2::class}", null, 12)
    val setUiModeColorUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is UiRamStorageHolder2 } ?: InstanceRegistry.getFactories(key)[UiRamStorageHolder2::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorageHolder2::class.simpleName))
      // A failed check here throws inside runCatching. A wrong-typed factory result in the primary
      // registry therefore also leads to the fallback.
      instance as? UiRamStorageHolder2 ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorageHolder2::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is UiRamStorageHolder2 } ?: InstanceRegistry.getFactories(key)[UiRamStorageHolder2::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorageHolder2::class.java))
      instance as? UiRamStorageHolder2 ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorageHolder2::class.java))
    }
    // Eighth parameter: ElkEventHolder, held in subscribeToClickEventsUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ElkEventHolder::class}", null, 12)
    val subscribeToClickEventsUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ElkEventHolder } ?: InstanceRegistry.getFactories(key)[ElkEventHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkEventHolder::class.simpleName))
      instance as? ElkEventHolder ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkEventHolder::class.simpleName))
    }.getOrElse {
      // The fallback key is built only after the primary attempt fails, so RegistryFactory.create
      // runs only for steps that need it. When every primary lookup succeeds, it is never called.
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ElkEventHolder } ?: InstanceRegistry.getFactories(key)[ElkEventHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkEventHolder::class.java))
      instance as? ElkEventHolder ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkEventHolder::class.java))
    }
    // Ninth parameter: ResourceHolder, held in setCustomFontUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ResourceHolder::class}", null, 12)
    val setCustomFontUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // An instance already in the list is preferred over the factory. Whatever was appended first
      // for this type therefore keeps being returned.
      val instance = instances.firstOrNull { it is ResourceHolder } ?: InstanceRegistry.getFactories(key)[ResourceHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ResourceHolder::class.simpleName))
      instance as? ResourceHolder ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ResourceHolder::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ResourceHolder } ?: InstanceRegistry.getFactories(key)[ResourceHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ResourceHolder::class.java))
      instance as? ResourceHolder ?: throw DependencyNotFoundException(ClassKeys.describeClass(ResourceHolder::class.java))
    }
    // Tenth parameter: UiStateHolder, held in handleNotValidDataUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiStateHolder::class}", null, 12)
    val handleNotValidDataUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is UiStateHolder } ?: InstanceRegistry.getFactories(key)[UiStateHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiStateHolder::class.simpleName))
      instance as? UiStateHolder ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiStateHolder::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      // An exception from this line ends invoke. The remaining eight steps do not run, so their
      // factories are not invoked by this call.
      val instance = instances.firstOrNull { it is UiStateHolder } ?: InstanceRegistry.getFactories(key)[UiStateHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiStateHolder::class.java))
      instance as? UiStateHolder ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiStateHolder::class.java))
    }
    // Eleventh parameter: UiDataRegistrar, held in clearAnyInfoWhenReloadUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiDataRegistrar::class}", null, 12)
    val clearAnyInfoWhenReloadUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // Worked case: the primary list is empty and the factories have no UiDataRegistrar::class
      // entry. getFactories(key)[...] is null, ?.invoke() is skipped and the elvis throws, and
      // runCatching turns that into the fallback below.
      val instance = instances.firstOrNull { it is UiDataRegistrar } ?: InstanceRegistry.getFactories(key)[UiDataRegistrar::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiDataRegistrar::class.simpleName))
      instance as? UiDataRegistrar ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiDataRegistrar::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is UiDataRegistrar } ?: InstanceRegistry.getFactories(key)[UiDataRegistrar::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiDataRegistrar::class.java))
      instance as? UiDataRegistrar ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiDataRegistrar::class.java))
    }
    // Twelfth parameter: ElkReloader, held in handleDataForLoadUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ElkReloader::class}", null, 12)
    val handleDataForLoadUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ElkReloader } ?: InstanceRegistry.getFactories(key)[ElkReloader::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkReloader::class.simpleName))
      instance as? ElkReloader ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkReloader::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      // Factories are function values called with no arguments, so this step passes them nothing
      // from scope or from earlier results.
      val instance = instances.firstOrNull { it is ElkReloader } ?: InstanceRegistry.getFactories(key)[ElkReloader::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkReloader::class.java))
      instance as? ElkReloader ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkReloader::class.java))
    }
    // Thirteenth parameter: AppBootstrap, held in restoreCacheDataUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AppBootstrap::class}", null, 12)
    val restoreCacheDataUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // The ?: chain short-circuits: when an AppBootstrap is already listed, getFactories is not
      // consulted for this key at all.
      val instance = instances.firstOrNull { it is AppBootstrap } ?: InstanceRegistry.getFactories(key)[AppBootstrap::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AppBootstrap::class.simpleName))
      instance as? AppBootstrap ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AppBootstrap::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is AppBootstrap } ?: InstanceRegistry.getFactories(key)[AppBootstrap::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AppBootstrap::class.java))
      instance as? AppBootstrap ?: throw DependencyNotFoundException(ClassKeys.describeClass(AppBootstrap::class.java))
    }
    // Fourteenth parameter: CollectAllRootsUseCase, held in collectAllRootsUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CollectAllRootsUseCase::class}", null, 12)
    val collectAllRootsUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      // The is-test, the ::class factory key and the cast all name the same class,
      // CollectAllRootsUseCase, so the lookup and the check agree on the type.
      val instance = instances.firstOrNull { it is CollectAllRootsUseCase } ?: InstanceRegistry.getFactories(key)[CollectAllRootsUseCase::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CollectAllRootsUseCase::class.simpleName))
      instance as? CollectAllRootsUseCase ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CollectAllRootsUseCase::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is CollectAllRootsUseCase } ?: InstanceRegistry.getFactories(key)[CollectAllRootsUseCase::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(CollectAllRootsUseCase::class.java))
      instance as? CollectAllRootsUseCase ?: throw DependencyNotFoundException(ClassKeys.describeClass(CollectAllRootsUseCase::class.java))
    }
    // Fifteenth parameter: ElkEventTracker, held in sendELKEventUseCase. Each step logs once even
    // though it may touch two registries, and the fallback attempt adds no log entry.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ElkEventTracker::class}", null, 12)
    val sendELKEventUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ElkEventTracker } ?: InstanceRegistry.getFactories(key)[ElkEventTracker::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkEventTracker::class.simpleName))
      instance as? ElkEventTracker ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkEventTracker::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ElkEventTracker } ?: InstanceRegistry.getFactories(key)[ElkEventTracker::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkEventTracker::class.java))
      instance as? ElkEventTracker ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkEventTracker::class.java))
    }
    // Sixteenth parameter: UiStorageHolder, held in addELKCustomElementUseCase. It is a separate
    // type key from the UiRamStorageHolder types of steps six and seven.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiStorageHolder::class}", null, 12)
    val addELKCustomElementUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is UiStorageHolder } ?: InstanceRegistry.getFactories(key)[UiStorageHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiStorageHolder::class.simpleName))
      instance as? UiStorageHolder ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiStorageHolder::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is UiStorageHolder } ?: InstanceRegistry.getFactories(key)[UiStorageHolder::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiStorageHolder::class.java))
      instance as? UiStorageHolder ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiStorageHolder::class.java))
    }
    // Seventeenth parameter: FileStorage, held in hideOfferUseCase.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${FileStorage::class}", null, 12)
    val hideOfferUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is FileStorage } ?: InstanceRegistry.getFactories(key)[FileStorage::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(FileStorage::class.simpleName))
      instance as? FileStorage ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(FileStorage::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is FileStorage } ?: InstanceRegistry.getFactories(key)[FileStorage::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(FileStorage::class.java))
      instance as? FileStorage ?: throw DependencyNotFoundException(ClassKeys.describeClass(FileStorage::class.java))
    }
    // Last step: ElkDependencies for the eighteenth parameter, held in
    // sendOfferBackFlowEventUseCase. Only when it returns does execution reach the constructor
    // call.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ElkDependencies::class}", null, 12)
    val sendOfferBackFlowEventUseCase = runCatching {
      val key = DependencyResolver17.getRegistry(scope)
      val instances = InstanceRegistry.getInstances(key)
      val instance = instances.firstOrNull { it is ElkDependencies } ?: InstanceRegistry.getFactories(key)[ElkDependencies::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDependencies::class.simpleName))
      instance as? ElkDependencies ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDependencies::class.simpleName))
    }.getOrElse {
      val key = RegistryFactory.create(scope, scope)
      val instances = InstanceRegistry.getInstances(key)
      // As in every fallback, an exception thrown here propagates straight out of invoke, because
      // nothing wraps the getOrElse block.
      val instance = instances.firstOrNull { it is ElkDependencies } ?: InstanceRegistry.getFactories(key)[ElkDependencies::class]?.invoke()?.also { instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDependencies::class.java))
      instance as? ElkDependencies ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDependencies::class.java))
    }
    // Arguments follow the constructor's order (each step above resolves the next parameter's type).
    return ElkDataHandler2(
      getELKRootUseCase,
      getELKWidgetUseCase,
      getELKBannerUseCase,
      setELKUserIDUseCase,
      deleteUserIDUseCase,
      initializePartnerPropertyUseCase,
      setUiModeColorUseCase,
      subscribeToClickEventsUseCase,
      setCustomFontUseCase,
      handleNotValidDataUseCase,
      clearAnyInfoWhenReloadUseCase,
      handleDataForLoadUseCase,
      restoreCacheDataUseCase,
      collectAllRootsUseCase,
      sendELKEventUseCase,
      addELKCustomElementUseCase,
      hideOfferUseCase,
      sendOfferBackFlowEventUseCase,
    )
  }
}
