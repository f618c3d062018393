/*
 * Contributes a lazily loaded Koin module that builds the cache manager from the preferences
 * client, so a PreferencesClient must be resolvable when CacheManager is first requested.
 */
package ru.sylalio.lanmenix.core.cache.module

import cache.CacheManager
import cache.CacheManagerImpl
import app.prefs.PreferencesClient
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class CacheStartupModule : StartupModule {
    // Registers CacheManager as a singleton in the root scope
    override val module: LazyModule = lazyModule {
        single<CacheManager> {
            CacheManagerImpl(
                get<PreferencesClient>()
            )
        }
    }
}
