package org.koin.generated.DefaultKy

/**
 * Every call resolves the storage again and logs the request before returning it.
 */
internal val diContainerResolver: () -> UiRamStorage = {
    DiLogger.d(
        message = "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}",
        name = "DI CONTAINER"
    )
    // Falls back to the Koin component when the container cannot provide the storage
    runCatching { diContainer.get<UiRamStorage>() }
        .getOrElse { KoinRamStorageComponent.getKoin().get<UiRamStorage>() }
}
