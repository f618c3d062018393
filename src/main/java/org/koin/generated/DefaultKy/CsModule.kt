/*
 * Supplies CoroutineScopes2 from the global DI container and logs the request under the DI
 * CONTAINER tag. It first looks for an existing instance in the scope's registry and, if there is
 * none, builds one from the registered factory and caches it. If that attempt or the type check
 * throws, the same find-or-create steps run on a registry made by RegistryFactory for the scope,
 * and a failure there propagates to the caller.
 */
package org.koin.generated.DefaultKy

internal object CsModule: () -> CoroutineScopes2 {
  public override fun invoke(): CoroutineScopes2 {
    val scope = DiContainerProvider.getContainer()
    val message = "Запрошена зависимость с добавлением в контейнер - " + CoroutineScopes2::class
    DiLogger2.log("DI CONTAINER", message)
    val result = runCatching {
      val registry = DependencyResolver17.getRegistry(scope)
      // A factory-made instance is added to instances, so later calls find it on the first check
      // without building again.
      val `instance` = registry.instances.firstOrNull { it -> it is CoroutineScopes2 }
       ?: (registry.factories.get(CoroutineScopes2::class)?.invoke()
       ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName))).also{ it ->
        registry.instances.add(it) }
      `instance` as? CoroutineScopes2
       ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName))
    }
    // On failure the dependency is looked up again in a registry created for this scope
    val resolved = if (result.isFailure) {
      val fallbackRegistry = RegistryFactory.create(scope, scope)
      val `instance` = fallbackRegistry.instances.firstOrNull { it -> it is CoroutineScopes2 }
       ?: (fallbackRegistry.factories.get(CoroutineScopes2::class)?.invoke()
       ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))).also{ it ->
        fallbackRegistry.instances.add(it) }
      `instance` as? CoroutineScopes2
       ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
    } else {
      result.getOrThrow()
    }
    return resolved
  }
}
