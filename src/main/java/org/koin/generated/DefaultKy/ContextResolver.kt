/*
 * Supplies an Android Context from the DI container on demand, logging each request first. It
 * returns a cached Context from the container's registry. Otherwise it calls the registered
 * factory and caches the result. Any exception in that block is caught by runCatching, including a
 * missing factory, a wrong-typed result or a throwing factory. The same search then runs on a
 * registry built by RegistryFactory, and only a failure there propagates.
 */
package org.koin.generated.DefaultKy

import android.content.Context

internal object ContextResolver : () -> Context {
  override fun invoke(): Context {
    val container = DiContainerProvider.getContainer()
    DiLogger2.log(
      "DI CONTAINER",
      "Запрошена зависимость с добавлением в контейнер - ${Context::class}",
    )
    return runCatching {
        val registry = container.registry
        // firstOrNull matches any Context subtype, so the first cached one in list order is
        // returned.
        val instance = registry.instances
            .firstOrNull { it is Context }
            ?: registry.factories[Context::class]
                ?.invoke()
                ?.also { registry.instances.add(it) }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
        instance as? Context
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
      }
      .getOrElse {
        // Lookup failed in the container's own registry: retry in the fallback registry
        val registry = RegistryFactory.create(container, container)
        val instance = registry.instances
            .firstOrNull { it is Context }
            ?: registry.factories[Context::class]
                ?.invoke()
                ?.also { registry.instances.add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
        instance as? Context
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
      }
  }
}
