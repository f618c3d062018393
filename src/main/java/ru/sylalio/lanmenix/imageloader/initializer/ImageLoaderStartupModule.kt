package ru.sylalio.lanmenix.imageloader.initializer

import analysisimages.ImageLoadImpl
import imageloading.ImageLoader
import org.koin.dsl.lazyModule
import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.imageloader.glide.GlideImageLoadImpl

class ImageLoaderStartupModule : StartupModule {
    override val module = lazyModule {
        // One loader per Koin context, so the cache flag is read once, when it is first resolved;
        // later preference changes are not picked up.
        single<ImageLoader> {
            val cacheEnabled: PreferencesClient = get()
            GlideImageLoadImpl(
                get(),
                get(),
                false,
                get(),
                get(),
                cacheEnabled.isCacheEnabled()
            )
        }
        // A separate singleton of the same shape for the other loader interface; both read the
        // cache flag independently.
        single<analysisimages.ImageLoader> {
            val cacheEnabled: PreferencesClient = get()
            ImageLoadImpl(
                get(),
                get(),
                false,
                get(),
                get(),
                cacheEnabled.isCacheEnabled()
            )
        }
    }
}
