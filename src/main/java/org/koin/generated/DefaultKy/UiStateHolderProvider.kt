package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

/**
 * Same resolution as RamStorageHolderProvider, but for UiRamStorage wrapped in UiStateHolder.
 */
class UiStateHolderProvider(
  val container: DependencyContainer,
) : Lambda<UiStateHolder>(0), Function0<UiStateHolder> {
  override fun invoke(): UiStateHolder {
    val message = "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class
    SdkLogger.log("DI CONTAINER", message, null, 12)
    // A failure on the primary registry retries on the fallback; a failure there is thrown.
    val storage = runCatching {
      val registry = DependencyContainer.getRegistry(container)
      resolveUiRamStorage(registry) { DependencyRegistry.missingMessage(UiRamStorage::class.y()) }
    }.getOrElse {
      // The primary registry could not provide the storage, so the fallback registry is tried.
      val registry = ContainerRegistries.fallbackRegistry(container, container)
      resolveUiRamStorage(registry) { DependencyMessages.describeClass(UiRamStorage::class.java) }
    }
    return UiStateHolder(storage)
  }

  private fun resolveUiRamStorage(
    registry: DependencyRegistry,
    missing: () -> String,
  ): UiRamStorage {
    val instances = DependencyRegistry.instances(registry)
    var existing = instances.firstOrNull { candidate ->
      candidate is UiRamStorage
    }
    if (existing == null) {
      val factories = DependencyRegistry.factories(registry)
      val factory = factories[UiRamStorage::class] as Function0<*>?
      existing = factory?.invoke() ?: throw DependencyNotFoundException(missing())
      // Caching the created storage means the factory is not invoked again for this registry.
      instances.add(existing)
    }
    return existing as? UiRamStorage ?: throw DependencyNotFoundException(missing())
  }
}
