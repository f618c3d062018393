/*
 * Registers Koin factories in a lazily loaded module for the tab redirect and offer list view
 * model, building a new instance on each request.
 */
package ru.sylalio.lanmenix.designsystemsample.initializer

import app.offer.mapper.OfferItemMapper
import app.offer.OfferListViewModel2
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import app.tabs.Provider
import app.tabs.RootTabRedirect

class DesignSystemSampleStartupModule : StartupModule {

    override val module = lazyModule {
        factory<Provider> {
            RootTabRedirect()
        }

        factory {
            // Resolution fails if no OfferItemMapper definition is loaded in the Koin container.
            OfferListViewModel2(get<OfferItemMapper>())
        }
    }
}
