package org.koin.generated.DefaultKy

/**
 * Достаёт [CoroutineScopes2] из DI-контейнера и строит на нём [ELKEventTracker] (the container's EventStorage).
 */
internal class EventStorageProvider(
  val container: DependencyResolver17,
) : () -> ELKEventTracker {

  /**
   * Resolution failures in the container registry are not surfaced here; resolveOrCreate retries
   * in a registry obtained through RegistryFactory.create.
   */
  override fun invoke(): ELKEventTracker {
    val scopes = container.resolveOrCreate<CoroutineScopes2>()

    return ELKEventTracker(scopes)
  }
}

/**
 * Ищет зависимость в реестре контейнера; при любой ошибке повторяет поиск
 * в реестре, полученном через [RegistryFactory.create].
 */
internal inline fun <reified T : Any> DependencyResolver17.resolveOrCreate(): T {
  DiLogger2.log(
    "DI CONTAINER",
    "Запрошена зависимость с добавлением в контейнер - ${T::class}",
  )

  // Any exception from the first lookup, not only DependencyNotFoundException, sends the lookup to
  // the registry from RegistryFactory.create.
  return runCatching {
    registry.findUse<T>()
  }.getOrElse {
    RegistryFactory.create(this, this).findOrCreate<T>()
  }
}

@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Any> InstanceRegistry.findUse(): T {

  // The first instance that is a T wins, so a subclass registered earlier is returned for its
  // supertype.
  var instance = this.instances.find { it is T }

  // A missing instance is built once by the factory and cached, so later calls return that same
  // object.
  if (instance == null) {
    // Пробуем создать экземпляр через зарегистрированную фабрику
    val factory = this.factories.get(T::class) as (() -> Any?)?

    instance = factory?.invoke()
      ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(T::class.simpleName))

    // Регистрируем созданный экземпляр в instances
    this.instances.add(instance)
  }

  // Reached with a factory result that may not be a T, so the safe cast guards a mismatched
  // factory.
  return instance as? T ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(T::class.simpleName))
}

@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Any> InstanceRegistry.findOrCreate(): T {

  // Same steps as findUse; only the error message differs.
  var instance = this.instances.find { it is T }

  if (instance == null) {
    // Пробуем создать экземпляр через зарегистрированную фабрику
    val factory = this.factories.get(T::class) as (() -> Any?)?

    instance = factory?.invoke()
      ?: throw DependencyNotFoundException(ClassKeys.describeClass(T::class.java))

    // Регистрируем созданный экземпляр в instances
    this.instances.add(instance)
  }

  return instance as? T ?: throw DependencyNotFoundException(ClassKeys.describeClass(T::class.java))
}
