/*
 * Resolves a UiRamStorage from the container and wraps it in an OffersTrackerHolder. It uses the
 * same search as the pair resolver: a cached instance of the type first, then the class-keyed
 * factory with its result cached. On any failure it makes a second attempt against a registry from
 * RegistryFactory.create.
 */
package org.koin.generated.DefaultKy

class OffersTrackerResolver(
  container: DependencyResolver17,
) : Function0<OffersTrackerHolder> {
  val container: DependencyResolver17 = container

  override fun invoke(): OffersTrackerHolder {
    val diRamResult = run {
      val scope = container
      val k = UiRamStorage::class
      DiLogger2.log(
        "DI CONTAINER",
        "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + k
      )
      // Exceptions here, including ones from the factory, become a failed Result that sends
      // control to the fallback.
      runCatching {
        val registry = DependencyResolver17.getRegistry(scope)
        var _inst: UiRamStorage? = null
        for (it in InstanceRegistry.getInstances(registry)) {
          if (it is UiRamStorage) { _inst = it; break }
        }
        // A created instance is cached before its type is checked
        (_inst ?: (InstanceRegistry.getFactories(registry)[k]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) })
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(k.simpleName))) as? UiRamStorage
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(k.simpleName))
      }
    }
    // Falls back to a freshly created registry when the container lookup fails
    val diRam = diRamResult.getOrNull() ?: run {
      val k = UiRamStorage::class
      // Failures in this block are not caught, so a missing or wrong-typed instance leaves invoke
      // with DependencyNotFoundException.
      val registry = RegistryFactory.create(container, container)
      var _inst: UiRamStorage? = null
      for (it in InstanceRegistry.getInstances(registry)) {
        if (it is UiRamStorage) { _inst = it; break }
      }
      (_inst ?: (InstanceRegistry.getFactories(registry)[k]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) })
      ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))) as? UiRamStorage
      ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
    }
    // A new holder is built on each invoke, though the UiRamStorage inside may be one already
    // cached in the registry.
    return OffersTrackerHolder(
      diRam = diRam, 
    )
  }
}
