/*
 * Resolves UiRamStorage as a lazily created, cached instance. It first looks in the registry from
 * DependencyResolver17; if anything in that attempt throws, it repeats the same lookup in a
 * registry that RegistryFactory builds from the container. Both attempts prefer an existing
 * instance, and otherwise they call the factory registered for the class and store what it
 * returns.
 */
package org.koin.generated.DefaultKy

/**
 * Возвращает экземпляр UiRamStorage из контейнера зависимостей: берёт уже созданный
 * или создаёт его через зарегистрированную фабрику и сохраняет. При ошибке поиск
 * повторяется в резервном реестре.
 */
object DependencyResolver22 : () -> UiRamStorage {
    override fun invoke(): UiRamStorage {
        val koin = DiContainerProvider.getContainer()
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}"
        )
        // Any exception here, including DependencyNotFoundException, is swallowed and starts the
        // second attempt; an exception from that attempt leaves invoke.
        val instance = runCatching {
            val registry = DependencyResolver17.getRegistry(koin)
            val value = InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamStorage }
                ?: run {
                    @Suppress("UNCHECKED_CAST")
                    val factory = InstanceRegistry.getFactories(registry)[UiRamStorage::class] as (() -> Any?)?
                    val created = factory?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)
                        )
                    // Storing the created object lets the next lookup in the same registry find it
                    // instead of calling the factory again.
                    InstanceRegistry.getInstances(registry).add(created)
                    created
                }
            // Only a factory result can fail this check, because found instances already passed
            // the is test.
            value as? UiRamStorage
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)
                )
        }.getOrElse {
            val registry = RegistryFactory.create(koin, koin)
            val value = InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamStorage }
                ?: run {
                    @Suppress("UNCHECKED_CAST")
                    val factory = InstanceRegistry.getFactories(registry)[UiRamStorage::class] as (() -> Any?)?
                    val created = factory?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
                    InstanceRegistry.getInstances(registry).add(created)
                    created
                }
            value as? UiRamStorage ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        }

        return instance
    }
}
