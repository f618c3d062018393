/*
 * Supplies GeneralRamStorage from the container returned by DiContainerProvider, after logging the
 * request under the DI CONTAINER tag. It searches the primary registry for an existing instance,
 * or else its factory builds one that is stored for reuse. If either step or the type check
 * throws, the same sequence runs on a registry created by RegistryFactory, and a miss there throws
 * DependencyNotFoundException to the caller.
 */
package org.koin.generated.DefaultKy

internal object ServiceProvider: () -> GeneralRamStorage {
  public override fun invoke(): GeneralRamStorage {
    val scope = DiContainerProvider.getContainer()
    val message = "Запрошена зависимость с добавлением в контейнер - " + GeneralRamStorage::class
    DiLogger2.log("DI CONTAINER",message)
    val result = runCatching {
      val registry = DependencyResolver17.getRegistry(scope)
      val `instance` = registry.instances.firstOrNull { it -> it is GeneralRamStorage }
       ?: (registry.factories.get(GeneralRamStorage::class)?.invoke()
       ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName))).also{ it ->
        registry.instances.add(it) }
      `instance` as? GeneralRamStorage
       ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName))
    }
    // On failure the dependency is looked up again in a registry created for this scope
    val resolved = if (result.isFailure) {
      val fallbackRegistry = RegistryFactory.create(scope, scope)
      val `instance` = fallbackRegistry.instances.firstOrNull { it -> it is GeneralRamStorage }
       ?: (fallbackRegistry.factories.get(GeneralRamStorage::class)?.invoke()
       ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))).also{ it ->
        fallbackRegistry.instances.add(it) }
      `instance` as? GeneralRamStorage
       ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
    } else {
      // The failure case is handled above, so getOrThrow here only unwraps the successful value.
      result.getOrThrow()
    }
    return resolved
  }
}
