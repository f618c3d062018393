/*
 * Builds a UiStateHolder around a UiRamStorage, after logging the request. It resolves the storage
 * from the container's registry, with a registry made by RegistryFactory.create as the fallback.
 * Lookup prefers an existing UiRamStorage in the instance list; otherwise it runs the factory
 * keyed by UiRamStorage::class and keeps the result for later calls.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class UiStateHolderProvider(
  val container: DependencyResolver17,
) : Lambda<UiStateHolder>(0), Function0<UiStateHolder> {
  override fun invoke(): UiStateHolder {
    val message = "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class
    DiLogger2.log("DI CONTAINER", message, null, 12)
    // Any Throwable from the primary lookup, including its DependencyNotFoundException, sends
    // control to the fallback, and a failure there propagates to the caller.
    val storage = runCatching {
      val registry = DependencyResolver17.getRegistry(container)
      resolveUiRamStorage(registry) { InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName) }
    }.getOrElse {
      // The primary registry could not provide the storage, so the fallback registry is tried.
      val registry = RegistryFactory.create(container, container)
      resolveUiRamStorage(registry) { ClassKeys.describeClass(UiRamStorage::class.java) }
    }
    return UiStateHolder(storage)
  }

  private fun resolveUiRamStorage(
    registry: InstanceRegistry,
    missing: () -> String,
  ): UiRamStorage {
    val instances = InstanceRegistry.getInstances(registry)
    var existing = instances.firstOrNull { candidate ->
      candidate is UiRamStorage
    }
    if (existing == null) {
      val factories = InstanceRegistry.getFactories(registry)
      // No factory, or a factory returning null, throws with the message from missing, which is
      // built only then.
      val factory = factories[UiRamStorage::class] as Function0<*>?
      existing = factory?.invoke() ?: throw DependencyNotFoundException(missing())
      instances.add(existing)
    }
    return existing as? UiRamStorage ?: throw DependencyNotFoundException(missing())
  }
}
