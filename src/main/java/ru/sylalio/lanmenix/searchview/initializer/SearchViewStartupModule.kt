/*
 * Registers the bindings that the address search screens resolve from Koin, in a module that is
 * loaded lazily. It provides one shared address search source, two view models built on each
 * request, and one shared launcher. Both view model factories read the settings from parameter
 * index 0 and the mode from index 1, so callers must pass them in that order. Repositories and
 * remote config come from the container.
 */
package ru.sylalio.lanmenix.searchview.initializer

import search.address.viewmodel.AddressSearchMode
import addresssearch.AddressSearchSource
import app.search5.AddressSearchNavigator
import search.address.viewmodel.AddressSearchLauncher
import search.address.viewmodel.AddressSearchViewModel
import addresssource.AddressSearchSourceImpl
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import org.koin.dsl.lazyModule
import app.config.RemoteConfig
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import ru.sylalio.lanmenix.searchview.compose.AddressSearchViewModel as ComposeAddressSearchViewModel

class SearchViewStartupModule : StartupModule {
    override val module = lazyModule {
        // Built on first request rather than at container start, then reused for every later
        // lookup.
        single<AddressSearchSource>(createdAtStart = false) {
            AddressSearchSourceImpl()
        }
        // Index 2 holds a nullable flag: null or false leaves the house check on, and only true
        // skips it.
        factory { params ->
            AddressSearchViewModel(
                settings = params.get<SearchAddressSettings>(0),
                searchMode = params.get<AddressSearchMode>(1),
                skipHouseCheck = params.get<Boolean?>(2) == true,
                repoRegions = get<RegionRepository>(),
                repoGeocoding = get<GeocodingRepository>(),
                remoteConfig = get<RemoteConfig>(),
            )
        }
        // Uses the same parameter order as the factory above, but takes no index 2 flag and no
        // region repository.
        factory { params ->
            ComposeAddressSearchViewModel(
                searchSettings = params.get<SearchAddressSettings>(0),
                mode = params.get<AddressSearchMode>(1),
                repoGeocoding = get<GeocodingRepository>(),
                remoteConfig = get<RemoteConfig>(),
            )
        }
        // The address search sheet's launcher, which the address and pickup maps inject; the
        // sources bind it nowhere else.
        single<AddressSearchLauncher> { AddressSearchNavigator() }
    }
}
