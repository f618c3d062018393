/*
 * Resolves a DependencyBundle from the shared container. It first looks in that container's
 * registry, reusing a stored instance or building one from a registered factory and caching it. If
 * any step fails, it repeats the lookup in a registry newly made by RegistryFactory. A missing or
 * wrongly typed result ends in DependencyNotFoundException.
 */
package org.koin.generated.DefaultKy

internal object DependencyResolver14 : () -> DependencyBundle {
  override fun invoke(): DependencyBundle {
    val container = DiContainerProvider.getContainer()
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${DependencyBundle::class}")
    // runCatching captures every exception, the not-found one included, so failure leads to the
    // fallback instead of propagating.
    val primary = runCatching {
      val koinInstance = DependencyResolver17.getRegistry(container)
      // The factory result is added to instances, so later calls find the same object.
      val found = koinInstance.instances.firstOrNull { it is DependencyBundle } ?: (koinInstance.factories[DependencyBundle::class] as (() -> Any?)?)?.invoke()?.also { koinInstance.instances.add(it) } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(DependencyBundle::class.qualifiedName
      ))
      found as? DependencyBundle ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(DependencyBundle::class.qualifiedName
      ))
    }
    if (primary.exceptionOrNull() == null) {
      return primary.getOrThrow()
    }

    // The main registry could not provide it, so resolve from a newly created scope instead.
    val fallback: Any? = kotlin.run{
      val koinInstance = RegistryFactory.create(container, container)
      koinInstance.instances.firstOrNull { it is DependencyBundle } ?: (koinInstance.factories[DependencyBundle::class] as (() -> Any?)?)?.invoke()?.also { koinInstance.instances.add(it) } ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyBundle::class.java
      ))
    }

    return fallback as? DependencyBundle ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyBundle::class.java
    ))
  }
}
