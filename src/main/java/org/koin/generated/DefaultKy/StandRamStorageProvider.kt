package org.koin.generated.DefaultKy

/** Builds the SDK's stand storage ([StandRamStorage]), the same instance the container hands out as its [GeneralRamStorage]. */
class StandRamStorageProvider(private val container: DependencyResolver17) : () -> StandRamStorage {
    override fun invoke(): StandRamStorage = container.get(GeneralRamStorage::class) as StandRamStorage
}
