/*
 * Declares a lazily loaded Koin module that provides one shared BannerRepository, built from a
 * dependency that get() resolves.
 */
package ru.sylalio.lanmenix.banners

import app.banner.BannerRepository
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class BannersStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        single { BannerRepository(get()) }
    }
}
