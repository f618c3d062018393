/*
 * Registers the favourites repository and its mapper module in a lazily loaded Koin module.
 * FavouritesRepository2 is bound as the single FavouritesRepository, built on first request, and
 * its dependencies are resolved through get().
 */
package ru.sylalio.lanmenix.core.data.favourite.initializer

import favourite.SolmeRaModule
import favourites.FavouritesRepository
import favourites.FavouritesRepository2
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.di.StartupModule

class RepoFavouriteStartupModule : StartupModule {
    override val module = lazyModule {

        single<FavouritesRepository> {
            FavouritesRepository2(
                analytics = get(),
                mapperStrategy = get(),
                networkClient = get(),
                userSettingsProvider = get(),
                favouritesDbClient = get(),
                cacheTimeManager = get(),
                jobManager = get(),
            )
        }

        // Qualified by SolmeRaModule, so it sits beside the delivery module's MapperModule binding
        // instead of clashing with it.
        single<MapperModule>(named<SolmeRaModule>()) {
            SolmeRaModule()
        }
    }
}
