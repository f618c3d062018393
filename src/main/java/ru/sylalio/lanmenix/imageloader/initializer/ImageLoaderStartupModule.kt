package ru.sylalio.lanmenix.imageloader.initializer

import app.image.CoilImageLoader
import app.image.ImageLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class ImageLoaderStartupModule : StartupModule {
    override val module = lazyModule {
        // One loader per Koin context (Coil keeps its own memory and disk cache); the two loader
        // interfaces of the app (imageloading.ImageLoader, analysisimages.ImageLoader) are this one.
        single<ImageLoader2> {
            CoilImageLoader(androidContext())
        }
    }
}
