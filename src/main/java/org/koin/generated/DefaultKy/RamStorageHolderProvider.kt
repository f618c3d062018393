/*
 * Builds a RamStorageHolder around a GeneralRamStorage taken from the container's registry, after
 * logging the request. Lookup reuses an instance already in the registry's instance list;
 * otherwise it runs the factory registered for the class and stores the result there. Any failure
 * on the container's own registry falls back to a registry made by RegistryFactory.create.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class RamStorageHolderProvider(
  val container: DependencyResolver17,
) : Lambda<RamStorageHolder>(0), Function0<RamStorageHolder> {
  override fun invoke(): RamStorageHolder {
    val message = "Запрошена зависимость с добавлением в контейнер - " + GeneralRamStorage::class
    DiLogger2.log("DI CONTAINER", message, null, 12)
    // runCatching catches the DependencyNotFoundException from the primary lookup and any other
    // Throwable, while a failure in the fallback is not caught and reaches the caller.
    val storage = runCatching {
      val registry = DependencyResolver17.getRegistry(container)
      resolveGeneralRamStorage(registry) { InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName) }
    }.getOrElse {
      // The primary registry could not provide the storage, so the fallback registry is tried.
      val registry = RegistryFactory.create(container, container)
      resolveGeneralRamStorage(registry) { ClassKeys.describeClass(GeneralRamStorage::class.java) }
    }
    return RamStorageHolder(storage)
  }

  private fun resolveGeneralRamStorage(
    registry: InstanceRegistry,
    missing: () -> String,
  ): GeneralRamStorage {
    val instances = InstanceRegistry.getInstances(registry)
    var existing = instances.firstOrNull { candidate ->
      candidate is GeneralRamStorage
    }
    if (existing == null) {
      val factories = InstanceRegistry.getFactories(registry)
      // A missing factory, or one that returns null, throws DependencyNotFoundException, and the
      // missing lambda builds the message text only at that point.
      val factory = factories[GeneralRamStorage::class] as Function0<*>?
      existing = factory?.invoke() ?: throw DependencyNotFoundException(missing())
      // Storing the result lets later calls find it in the instance list instead of running the
      // factory again.
      instances.add(existing)
    }
    return existing as? GeneralRamStorage ?: throw DependencyNotFoundException(missing())
  }
}
