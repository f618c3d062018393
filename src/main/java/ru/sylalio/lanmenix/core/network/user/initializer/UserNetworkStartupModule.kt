package ru.sylalio.lanmenix.core.network.user.initializer

import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import app.user.remote.UserRemoteApi
import app.user.remote.UserRemoteDataSource
import norvovo.NorvoVoClient
import norvovo.PelsaRaApiClient

/**
 * Registers the user remote API as a lazy singleton, so the data source is built only when first
 * requested.
 */
class UserNetworkStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        single<UserRemoteApi> {
            UserRemoteDataSource(networkConfig = get())
        }
        // The user's partner-loyalty (sber bonuses) endpoints; the user and cart repositories take it.
        single<PelsaRaApiClient> {
            NorvoVoClient(networkConfig = get())
        }
    }
}
