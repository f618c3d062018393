/*
 * Returns a GeneralRamStorage using the same cache-then-factory lookup as DependencyProvider, but
 * against DependencyResolver17.registry. A failure there is retried once against a registry built
 * by RegistryFactory.create from the container that DiContainerProvider.getContainer returns.
 */
package org.koin.generated.DefaultKy

object SingletonDependencyProvider : () -> GeneralRamStorage {
    override fun invoke(): GeneralRamStorage {
        // Inside with, this is the container, and only the fallback uses it, by passing it to
        // RegistryFactory.create.
        return with(DiContainerProvider.getContainer()) {
            DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}")
            val result = runCatching {
                val registry = DependencyResolver17.registry
                // 1) Проверка в кэше
                var instance: Any? = registry.instances.firstOrNull { it is GeneralRamStorage }
                if (instance == null) {
                    // 2) Ленивое создание через фабрику
                    @Suppress("UNCHECKED_CAST")
                    val factory = registry.factories[GeneralRamStorage::class] as (() -> Any?)?
                    instance = factory?.invoke() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName))
                    registry.instances.add(instance)
                }
                instance as? GeneralRamStorage
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName))
            }
            // Any Throwable from the first attempt counts here, including one thrown by the
            // factory. The fallback is unguarded, so its DependencyNotFoundException reaches the
            // caller.
            if (result.isFailure) {
                // При любой ошибке повторяем поиск в новом реестре
                val registry = RegistryFactory.create(this, this)
                var instance: Any? = registry.instances.firstOrNull { it is GeneralRamStorage }
                if (instance == null) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = registry.factories[GeneralRamStorage::class] as (() -> Any?)?
                    instance = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
                    registry.instances.add(instance)
                }
                instance as? GeneralRamStorage
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
            } else {
                // This cannot throw, since isFailure was false.
                result.getOrThrow()
            }
        }
    }
}
