/*
 * Resolves a UiRamStorage from the DI container. It reuses a UiRamStorage instance already held in
 * the registry, or builds one with the registered factory and caches it in the registry. If that
 * lookup fails, it repeats the same lookup against a registry made by RegistryFactory.
 */
package org.koin.generated.DefaultKy

internal object DependencyResolver12 : () -> UiRamStorage {
    override fun invoke(): UiRamStorage {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}")
        return runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            (registry.instances.firstOrNull { it is UiRamStorage }
                ?: registry.factories[UiRamStorage::class]?.invoke()?.also { registry.instances.add(it) })
                as? UiRamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
        }.getOrElse {
            val registry = RegistryFactory.create(container, container)
            (registry.instances.firstOrNull { it is UiRamStorage }
                ?: registry.factories[UiRamStorage::class]?.invoke()?.also { registry.instances.add(it) })
                as? UiRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }
    }
}
