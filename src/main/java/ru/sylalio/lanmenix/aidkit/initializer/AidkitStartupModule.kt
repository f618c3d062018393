/*
 * Supplies the aid kit feature's Koin bindings as a lazy module, which is built only when startup
 * code loads it. Every binding is a factory, so each lookup builds a fresh instance.
 */
package ru.sylalio.lanmenix.aidkit.initializer

import aidkit.AidKitScreenModel
import locator.ScreenTag
import aidkit.navigation.ScreenNavigator
import app.navigation5.ScreenNavigatorImpl
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.aidkit.list.ListAidKitScreenModel
import ru.sylalio.lanmenix.di.StartupModule

class AidkitStartupModule : StartupModule {
    override val module: LazyModule =
        lazyModule {
            // Bound to the interface type, so callers inject ScreenNavigator rather than the
            // implementation.
            factory<ScreenNavigator> { ScreenNavigatorImpl() }

            factory { ListAidKitScreenModel(get(), get(), get(), get(), get()) }

            // The first argument comes from the parameters the caller passes at injection and must
            // be supplied. Every other argument is resolved by type from the container.
            factory { params ->
                AidKitScreenModel(
                    params.get(0),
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
                    get(),
                    // the locator is registered under the simple class name of ScreenTag
                    get(named(ScreenTag::class.java.simpleName)),
                    get(),
                )
            }
        }
}
