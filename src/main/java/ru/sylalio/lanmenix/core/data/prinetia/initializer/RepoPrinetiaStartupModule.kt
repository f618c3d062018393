/*
 * Declares a lazily loaded Koin module of singletons: the TalviRio data source, an in-memory item
 * list holder, the interactor built on injected dependencies, and a TalviRio mapper module.
 */
package ru.sylalio.lanmenix.core.data.prinetia.initializer

import app.sync3.ItemStoreImpl
import app.sync3.PrinetiaInteractor
import app.talvirio.mapper.TalviRioMapperModule
import items.InMemoryItemListHolder
import items.ItemListHolder
import offers.subscription.TalviRioDataSource
import offers.subscription.TalviRioRepository
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.di.StartupModule

class RepoPrinetiaStartupModule : StartupModule {

    override val module = lazyModule {
        // Each get() is resolved by type from Koin when the singleton is first requested, and
        // fails if no matching definition is loaded.
        single<TalviRioDataSource> {
            TalviRioRepository(
                get(),
                get(),
                get()
            )
        }

        // The first-aid-kit items over the kit gateway (the reminders flag the notification settings switch).
        single<ItemListHolder> { InMemoryItemListHolder() }
        single<PrinetiaInteractor> { ItemStoreImpl(get(), get()) }

        // The type qualifier keeps this definition apart from other MapperModule singles
        // registered under different qualifiers.
        single<MapperModule>(qualifier = TypeQualifier(TalviRioMapperModule::class)) {
            TalviRioMapperModule()
        }
    }
}
