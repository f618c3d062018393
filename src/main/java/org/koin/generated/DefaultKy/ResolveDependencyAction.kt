package org.koin.generated.DefaultKy

/**
 * Получает [RamStorage] из DI-контейнера; при неудаче повторяет поиск
 * в реестре, созданном для контейнера.
 *
 * @return [RamStorage] - Экземпляр (из реестра или вновь созданный фабрикой)
 * @throws DependencyNotFoundException Если не удалось найти или создать экземпляр
 */
object ResolveDependencyAction : () -> RamStorage {
    override fun invoke(): RamStorage {
            val container = DiContainerProvider.getContainer()
            DiLogger2.log(
                "DI CONTAINER",
                "Запрошена зависимость с добавлением в контейнер - ${RamStorage::class}",
            )
            // The first attempt searches the container's registry, and any exception here is
            // caught and leads to the fallback below.
            val result = runCatching {
                val registry = DependencyResolver17.getRegistry(container)
                // An existing RamStorage instance wins. Otherwise the factory creates one, and it
                // is added to the instance list so later lookups find it.
                val instance = registry.instances.find { it is RamStorage }
                    ?: // Пытаемся создать через фабрику
                    (registry.factories[RamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorage::class.simpleName)))
                        .also { registry.instances.add(it) }
                // A factory result that is not a RamStorage is still added to the list, but it
                // throws here.
                instance as? RamStorage
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorage::class.simpleName))
            }
            // On any failure, the lookup and creation are repeated with a registry built by
            // RegistryFactory. Exceptions from this second attempt propagate to the caller.
            if (result.exceptionOrNull() != null) {
                // Повторная попытка через реестр, созданный для контейнера
                val registry = RegistryFactory.create(container, container)
                val instance = registry.instances.find { it is RamStorage }
                    ?: (registry.factories[RamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorage::class.java)))
                        .also { registry.instances.add(it) }
                return instance as? RamStorage
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorage::class.java))
            }
            return result.getOrThrow()
        }

}
