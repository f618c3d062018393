/*
 * Registers region classes in a lazily loaded Koin module: a repository, a preferences-backed
 * store, a geocoding source and a DTO mapper. Each service is a singleton bound only to its
 * interface. Its constructor arguments are resolved by type when it is first requested.
 */
package ru.sylalio.lanmenix.core.data.region.initializer

import org.koin.dsl.lazyModule
import regionmapping.RegionDtoMapper
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import regions.data.RegionRepositoryImpl
import regions.data.RegionSourceImpl
import regions.data.RegionStoreImpl
import regions.data.RegionStore
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule

class RepoRegionsStartupModule : StartupModule {

    override val module = lazyModule {
        // RegionRepositoryImpl gets eight collaborators, each found by its inferred parameter
        // type. If any of them lacks a binding, Koin throws on the first request for
        // RegionRepository.
        single<RegionRepository> {
            RegionRepositoryImpl(
                networkClient = get(),
                prefsClient = get(),
                repoCommon = get(),
                mapperStrategy = get(),
                regionsDbClient = get(),
                cacheTimeManager = get(),
                neon = get(),
                remoteConfig = get()
            )
        }
        // The store takes only the preferences client, unlike the repository, which also uses
        // network, database and config clients.
        single<RegionStore> {
            RegionStoreImpl(
                preferencesClient = get()
            )
        }

        // The only binding here is the GeocodingRepository interface, so asking Koin for
        // RegionSourceImpl by its class would fail.
        single<GeocodingRepository> {
            RegionSourceImpl(
                networkClient = get(), mapperStrategy = get<MapperStrategy>()
            )
        }

        // Mapper registered as MapperModule, qualified by its own type
        with(MapperModule) {
            mapperModule { RegionDtoMapper() }
        }
    }
}
