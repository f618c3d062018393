/*
 * Registers the favourites feature in a Koin lazy module: a store implementation bound to its
 * interface, the screen factory, and a view model built from thirteen resolved dependencies.
 */
package ru.sylalio.lanmenix.favourite.initializer

import favouritesdata.FavouritesStoreImpl
import favouritesdomain.FavouritesStore
import favourite.screen.FavouritesViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import locator.ScreenTag
import favourites.FavouritesScreenFactory
import ru.sylalio.lanmenix.favourite.screen.FavouritesScreenFactoryImpl

class FavouriteStartupModule : StartupModule {

    override val module = lazyModule {
        // factory builds a new FavouritesStoreImpl on every injection, so consumers never share a
        // store instance through this definition.
        factory<FavouritesStore> { FavouritesStoreImpl() }
        // The main container's favourites tab (MainContainerScreen injects the factory).
        factory<FavouritesScreenFactory> { FavouritesScreenFactoryImpl() }
        // Each get() resolves by the constructor parameter type at its position, so changing that
        // constructor's parameter order or types needs matching definitions elsewhere.
        factory {
            FavouritesViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                // qualified by the simple name of the tag class
                get(named(ScreenTag::class.java.simpleName)),
                get(),
                get()
            )
        }
    }
}
