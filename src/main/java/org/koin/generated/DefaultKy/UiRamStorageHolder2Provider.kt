package org.koin.generated.DefaultKy

/**
 * Builds [UiRamStorageHolder2] around the container's [UiRamStorage] (cached in the container),
 * retried in the fallback registry when the container's own lookup fails.
 */
internal class UiRamStorageHolder2Provider(private val container: DependencyResolver17) : () -> UiRamStorageHolder2 {

    override fun invoke(): UiRamStorageHolder2 {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}")
        val storage = runCatching { container.get(UiRamStorage::class) }
            .getOrElse { RegistryFactory.create(container, container).getOrCreate(UiRamStorage::class) }
        return UiRamStorageHolder2(storage)
    }
}
