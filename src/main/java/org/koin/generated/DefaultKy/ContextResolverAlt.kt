/*
 * Returns a Context from the DI container after logging the request. It first looks in the
 * registry for a stored Context. If none is stored, it creates one with the Context::class factory
 * and adds it to instances. When that attempt throws, a scope built by RegistryFactory.create is
 * searched the same way, and it throws DependencyNotFoundException if it also fails.
 */
package org.koin.generated.DefaultKy

import android.content.Context

object ContextResolverAlt : () -> Context {
  override fun invoke(): Context {
    val container = DiContainerProvider.getContainer()
    DiLogger2.log(
      "DI CONTAINER",
      "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + Context::class
    )
    // Wrapping the primary lookup turns any exception into a failed result, which selects the
    // fallback branch below.
    val result = runCatching {
      val scope = container.registry
      var instance = scope.instances.firstOrNull { it is Context }
      if (instance == null) {
        instance = scope.factories[Context::class]?.invoke()
          ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
        // The new instance is cached so that the next lookup matches it in instances.
        scope.instances.add(instance)
      }
      instance as? Context
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
    }
    if (result.exceptionOrNull() != null) {
      // The primary scope could not provide the dependency, so it is resolved from the fallback scope.
      val scope = RegistryFactory.create(container, container)
      var instance = scope.instances.firstOrNull { it is Context }
      if (instance == null) {
        instance = scope.factories[Context::class]?.invoke()
          ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
        scope.instances.add(instance)
      }
      return instance as? Context
        ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
    }
    // This is reached only on success, so getOrThrow just returns the resolved Context.
    return result.getOrThrow()
  }
}
