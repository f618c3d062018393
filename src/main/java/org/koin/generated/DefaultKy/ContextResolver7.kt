/*
 * Resolves a Context from the shared DI container's registry. It reuses the first cached instance
 * that is a Context, or else builds one with the factory registered for Context::class and caches
 * it. On any failure it retries the same lookup against RegistryFactory.create(container,
 * container).
 */
package org.koin.generated.DefaultKy

import android.content.Context

internal object ContextResolver7 : () -> Context {
  public override operator fun invoke(): Context {
    val container: DependencyResolver17 = DiContainerProvider.getContainer()
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${Context::class}")
    // runCatching catches any Throwable, including one thrown by the factory; errors in the
    // getOrElse branch propagate to the caller.
    return runCatching {
      val registry: InstanceRegistry = container.registry
      val instance: Any = registry.instances.firstOrNull { it is Context }
        ?: (registry.factories[Context::class]?.invoke()
          ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.qualifiedName)))
          .also { registry.instances.add(it) }
      instance as? Context
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.qualifiedName))
    }.getOrElse {
      // Falls back to the secondary registry when the primary lookup fails
      val registry: InstanceRegistry = RegistryFactory.create(container, container)
      val instance: Any = registry.instances.firstOrNull { it is Context }
        ?: (registry.factories[Context::class]?.invoke()
          ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java)))
          .also { registry.instances.add(it) }
      instance as? Context ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
    }
  }
}
