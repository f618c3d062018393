/*
 * Resolves an ElkDataHandler2 from the DI container and logs each request. It reuses a stored
 * instance, or creates one with the registered factory and stores it. If anything in that first
 * attempt throws, the same lookup runs once more on a registry built from the container. Any
 * failure there reaches the caller.
 */
package org.koin.generated.DefaultKy

public object DiDependencyResolver : Function0<Any> {
  public override fun invoke(): Any {
    val resolver: DependencyResolver17 = DependencyResolver17
    val primaryKoin: DependencyResolver17 = DiContainerProvider.getContainer()
    val msg: String =
        "Запрошена зависимость с добавлением в контейнер - ${ElkDataHandler2::class}"

    DiLogger2.log("DI CONTAINER", msg)
    // Look up an existing instance first, otherwise create it from the registered factory and keep it
    val koinResult: Result<ElkDataHandler2> = runCatching {
      val registry: InstanceRegistry = DependencyResolver17.getRegistry(primaryKoin)
      // Only the first stored ElkDataHandler2 is used. A factory result is appended to the
      // instances so that later calls find it. A missing factory or a null result throws
      // DependencyNotFoundException, which runCatching catches.
      val thing: Any = InstanceRegistry.getInstances(registry).firstOrNull { it is
          ElkDataHandler2 } ?: (InstanceRegistry.getFactories(registry)[ElkDataHandler2::class] as
          Function0<*>?)?.invoke()?.also {
        (InstanceRegistry.getInstances(registry) as MutableList<Any>).add(it)
      } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDataHandler2::class.qualifiedName))
      // This cast only matters for factory output, because the filter above already guarantees the
      // type of a stored instance.
      thing as? ElkDataHandler2 ?:
          throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ElkDataHandler2::class.qualifiedName))
    }
    // On failure, retry the same lookup on a registry created from the container
    return if (koinResult.isFailure) {
      // The container is passed as both arguments.
      val fallbackRegistry: InstanceRegistry = RegistryFactory.create(primaryKoin, primaryKoin)
      val value: Any = InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is
          ElkDataHandler2 } ?: (InstanceRegistry.getFactories(fallbackRegistry)[ElkDataHandler2::class] as
          Function0<*>?)?.invoke()?.also { created ->
        (InstanceRegistry.getInstances(fallbackRegistry) as MutableList<Any>).add(created)
      } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDataHandler2::class.java))
      // Errors here are thrown with the describeClass message and are not caught.
      value as? ElkDataHandler2 ?: throw DependencyNotFoundException(ClassKeys.describeClass(ElkDataHandler2::class.java))
    } else {
      koinResult.getOrThrow()
    }
  }
}
