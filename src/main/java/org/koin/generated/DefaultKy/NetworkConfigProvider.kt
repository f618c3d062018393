/*
 * Builds a NetworkConfig from two dependencies taken from the given scope: first an
 * OkHttpClientProvider, then a CoroutineScopes. Each is found the same way: the first cached
 * instance of that type in scope.registry, or else the registered factory's result, which is added
 * to the instances list so later calls reuse it. If that lookup throws, it is repeated against the
 * registry from RegistryFactory.create(scope, scope), and a second failure escapes invoke. The two
 * lookups are independent, so the first may succeed on the primary registry and the second on the
 * fallback.
 */
package org.koin.generated.DefaultKy

internal class NetworkConfigProvider(val scope: DependencyResolver17) : () -> NetworkConfig {
  public override operator fun invoke(): NetworkConfig {
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${OkHttpClientProvider::class}")
    val okHttpClientProvider: OkHttpClientProvider = runCatching {
      val registry: InstanceRegistry = scope.registry
      val instance: Any = registry.instances.firstOrNull { it is OkHttpClientProvider }
        ?: (registry.factories[OkHttpClientProvider::class]?.invoke()
          ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(OkHttpClientProvider::class.qualifiedName)))
          .also { registry.instances.add(it) }
      // firstOrNull already filtered by type, so only a factory result of another type fails this
      // cast.
      instance as? OkHttpClientProvider
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(OkHttpClientProvider::class.qualifiedName))
    }.getOrElse {
      // Falls back to the secondary registry when the primary lookup fails
      val registry: InstanceRegistry = RegistryFactory.create(scope, scope)
      val instance: Any = registry.instances.firstOrNull { it is OkHttpClientProvider }
        ?: (registry.factories[OkHttpClientProvider::class]?.invoke()
          ?: throw DependencyNotFoundException(ClassKeys.describeClass(OkHttpClientProvider::class.java)))
          .also { registry.instances.add(it) }
      instance as? OkHttpClientProvider
        ?: throw DependencyNotFoundException(ClassKeys.describeClass(OkHttpClientProvider::class.java))
    }
    // Runs only after the OkHttpClientProvider is resolved; if that lookup failed on both
    // registries, no CoroutineScopes is requested.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes::class}")
    val coroutineScopes: CoroutineScopes = runCatching {
      val registry: InstanceRegistry = scope.registry
      val instance: Any = registry.instances.firstOrNull { it is CoroutineScopes }
        ?: (registry.factories[CoroutineScopes::class]?.invoke()
          ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes::class.qualifiedName)))
          .also { registry.instances.add(it) }
      instance as? CoroutineScopes
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes::class.qualifiedName))
    }.getOrElse {
      val registry: InstanceRegistry = RegistryFactory.create(scope, scope)
      val instance: Any = registry.instances.firstOrNull { it is CoroutineScopes }
        ?: (registry.factories[CoroutineScopes::class]?.invoke()
          ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes::class.java)))
          .also { registry.instances.add(it) }
      instance as? CoroutineScopes
        ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes::class.java))
    }
    return NetworkConfig(okHttpClientProvider, coroutineScopes)
  }
}
