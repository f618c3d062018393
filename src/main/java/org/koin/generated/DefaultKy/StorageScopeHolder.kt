package org.koin.generated.DefaultKy

/**
 * StorageScopeHolder - Класс-обертка для хранения ссылок на экземпляры & определенные scope.
 */
class StorageScopeHolder(
    val generalRamStorage: GeneralRamStorage,
    val coroutineScopes: CoroutineScopes2
)
