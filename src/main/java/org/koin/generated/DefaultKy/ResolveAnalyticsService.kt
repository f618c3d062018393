package org.koin.generated.DefaultKy

import org.koin.generated.DefaultKy.DependencyNotFoundException
import org.koin.generated.DefaultKy.DiLogger
import org.koin.generated.DefaultKy.RegistryFactory
import org.koin.generated.DefaultKy.RamConfigStore

/**
 * Resolves CoroutineScopes2 and wraps it in a new RamConfigStore on every call; the resolved
 * service itself is cached in the registry.
 */
class ResolveAnalyticsService(private val container: DependencyResolver17) :
  () -> RamConfigStore {
  override fun invoke(): RamConfigStore {
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}")
    return RamConfigStore(
      try {
        // Lookup order: an existing instance first, then the registered factory, whose result is
        // added to instances so later calls reuse it.
        container.registry.let {registry->
          (registry.instances.firstOrNull { it is CoroutineScopes2
          } ?: run { (registry.factories[CoroutineScopes2::class] as (() -> Any?)?)?.invoke() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName)) }
            .also { registry.instances.add(it) }) as? CoroutineScopes2 ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))
        }
      } catch (_: Throwable) {
          // Fall back to a freshly created registry when the current one cannot provide the dependency
          RegistryFactory.create(container, container).let {registry->
            registry.instances.firstOrNull { it is CoroutineScopes2
            } ?: run { (registry.factories[CoroutineScopes2::class] as (() -> Any?)?)?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java)) }
              .also { registry.instances.add(it) }
          } as? CoroutineScopes2 ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
      },
    )
  }
}
