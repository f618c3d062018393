/*
 * Builds a ConfigHolder by resolving five dependencies one after another from a registry tied to
 * the given scope, then passing them to its constructor. Each dependency goes through the same
 * lookup: reuse an instance already in the registry, or else invoke the factory registered under
 * its class and store the result. If anything in that primary lookup throws, the same lookup is
 * repeated against a registry from RegistryFactory.create, and a failure there reaches the caller.
 */
package org.koin.generated.DefaultKy


/**
 * Used as a zero-argument provider; the scope is the only state it holds and is passed to every
 * registry lookup.
 */
class ConfigHolderProvider(
    val `scope`: DependencyResolver17
) : Function0<ConfigHolder> {
  /**
   * Each call repeats all five lookups; this object caches nothing, so any reuse comes from
   * instances held by the registries.
   */
  public override operator fun invoke(): ConfigHolder {
    // Logs before each lookup, so the log shows which dependency was being resolved when a later
    // exception is thrown.
    DiLogger2.log("DI CONTAINER",
        "Запрошена зависимость с добавлением в контейнер - ${ConfigRepository::class}")
    // The catch takes any Throwable, including a DependencyNotFoundException thrown here or an
    // exception raised inside a factory, so a failing factory in the primary registry leads to a
    // second attempt in the fallback registry.
    val configRepository: ConfigRepository = try {
      val registry = DependencyResolver17.getRegistry(`scope`)
      // Matches by runtime type, so an instance of a subtype also qualifies, and with several
      // matches the earliest in the list wins.
      var instance = registry.instances.firstOrNull{ it is ConfigRepository }
      if(instance == null) {
        // Factories are keyed by KClass; a missing key gives null, and both a missing factory and
        // a factory returning null end in the throw below.
        val factory = registry.factories.get(ConfigRepository::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigRepository::class.qualifiedName))
        // Storing the new instance means a later lookup in the same registry finds it in the list
        // instead of invoking the factory again. For example, the first invoke creates the
        // ConfigRepository and a second invoke against that registry reuses it.
        registry.instances.add(instance)
      }
      instance as? ConfigRepository ?:
          throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigRepository::class.qualifiedName))
    }
    catch(e: Throwable) {
      // Fall back to a registry created for this scope
      val registry = RegistryFactory.create(`scope`, `scope`)
      // Exceptions from here on are not caught, so a miss in both registries reaches the caller of
      // invoke.
      var instance = registry.instances.firstOrNull{ it is ConfigRepository }
      if(instance == null) {
        val factory = registry.factories.get(ConfigRepository::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRepository::class.java))
        registry.instances.add(instance)
      }
      // This stage builds its message with ClassKeys.describeClass, not
      // InstanceRegistry.notFoundMessage, so the message text tells which of the two stages
      // failed.
      instance as? ConfigRepository ?:
          throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRepository::class.java))
    }
    DiLogger2.log("DI CONTAINER",
        "Запрошена зависимость с добавлением в контейнер - ${ConfigRamStorage::class}")
    // Resolved after ConfigRepository; if ConfigRepository failed in both registries this point is
    // never reached, so the order decides which missing dependency gets reported.
    val configRamStorage: ConfigRamStorage = try {
      val registry = DependencyResolver17.getRegistry(`scope`)
      var instance = registry.instances.firstOrNull{ it is ConfigRamStorage }
      if(instance == null) {
        val factory = registry.factories.get(ConfigRamStorage::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigRamStorage::class.qualifiedName))
        registry.instances.add(instance)
      }
      instance as? ConfigRamStorage ?:
          throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigRamStorage::class.qualifiedName))
    }
    catch(e: Throwable) {
      // Each dependency chooses its registry on its own: ConfigRamStorage may come from the
      // fallback registry even when ConfigRepository came from the primary one.
      val registry = RegistryFactory.create(`scope`, `scope`)
      var instance = registry.instances.firstOrNull{ it is ConfigRamStorage }
      if(instance == null) {
        val factory = registry.factories.get(ConfigRamStorage::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRamStorage::class.java))
        registry.instances.add(instance)
      }
      instance as? ConfigRamStorage ?:
          throw DependencyNotFoundException(ClassKeys.describeClass(ConfigRamStorage::class.java))
    }
    DiLogger2.log("DI CONTAINER",
        "Запрошена зависимость с добавлением в контейнер - ${ConfigInternalStorage::class}")
    val configInternalStorage: ConfigInternalStorage = try {
      val registry = DependencyResolver17.getRegistry(`scope`)
      var instance = registry.instances.firstOrNull{ it is ConfigInternalStorage }
      if(instance == null) {
        val factory = registry.factories.get(ConfigInternalStorage::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInternalStorage::class.qualifiedName))
        registry.instances.add(instance)
      }
      instance as? ConfigInternalStorage ?:
          throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInternalStorage::class.qualifiedName))
    }
    catch(e: Throwable) {
      val registry = RegistryFactory.create(`scope`, `scope`)
      var instance = registry.instances.firstOrNull{ it is ConfigInternalStorage }
      if(instance == null) {
        val factory = registry.factories.get(ConfigInternalStorage::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInternalStorage::class.java))
        registry.instances.add(instance)
      }
      instance as? ConfigInternalStorage ?:
          throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInternalStorage::class.java))
    }
    DiLogger2.log("DI CONTAINER",
        "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}")
    val coroutineScopes: CoroutineScopes2 = try {
      val registry = DependencyResolver17.getRegistry(`scope`)
      var instance = registry.instances.firstOrNull{ it is CoroutineScopes2 }
      if(instance == null) {
        val factory = registry.factories.get(CoroutineScopes2::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName))
        registry.instances.add(instance)
      }
      instance as? CoroutineScopes2 ?:
          throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName))
    }
    catch(e: Throwable) {
      val registry = RegistryFactory.create(`scope`, `scope`)
      var instance = registry.instances.firstOrNull{ it is CoroutineScopes2 }
      if(instance == null) {
        val factory = registry.factories.get(CoroutineScopes2::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
        registry.instances.add(instance)
      }
      instance as? CoroutineScopes2 ?:
          throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
    }
    DiLogger2.log("DI CONTAINER",
        "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}")
    val generalRamStorage: GeneralRamStorage = try {
      val registry = DependencyResolver17.getRegistry(`scope`)
      var instance = registry.instances.firstOrNull{ it is GeneralRamStorage }
      if(instance == null) {
        val factory = registry.factories.get(GeneralRamStorage::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName))
        registry.instances.add(instance)
      }
      instance as? GeneralRamStorage ?:
          throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName))
    }
    catch(e: Throwable) {
      val registry = RegistryFactory.create(`scope`, `scope`)
      var instance = registry.instances.firstOrNull{ it is GeneralRamStorage }
      if(instance == null) {
        val factory = registry.factories.get(GeneralRamStorage::class) as
            Function0<*>?
        instance = factory?.invoke() ?:
            throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
        registry.instances.add(instance)
      }
      instance as? GeneralRamStorage ?:
          throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
    }
    // All five values are non-null here because each block either yields a typed instance or
    // throws; the arguments are named, so their order here need not follow the constructor's
    // parameter order.
    return ConfigHolder(
        configRepository = configRepository,
        configRamStorage = configRamStorage,
        configInternalStorage = configInternalStorage,
        coroutineScopes = coroutineScopes,
        generalRamStorage = generalRamStorage,
    )
  }
}
