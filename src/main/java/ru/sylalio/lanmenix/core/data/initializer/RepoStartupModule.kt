/*
 * Supplies a lazily built Koin module that bundles the catalogue, city and meta repository
 * modules. onLoaded only delegates to the StartupModule default.
 */
package ru.sylalio.lanmenix.core.data.initializer

import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import pr.CatalogueRepos
import pr.CityState
import pr.MetaRepos
import ru.sylalio.lanmenix.di.StartupModule

class RepoStartupModule : StartupModule {
    override val module: LazyModule by lazy {
        lazyModule {
            includes(
                CatalogueRepos.module(),
                CityState.module(),
                MetaRepos.module(),
            )
        }
    }

    override fun onLoaded() {
        super.onLoaded()
    }
}
