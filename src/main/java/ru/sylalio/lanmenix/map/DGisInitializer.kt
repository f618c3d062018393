package ru.sylalio.lanmenix.map

import org.koin.dsl.lazyModule
import ru.alneria.sdk.Context
import ru.alneria.sdk.DGis
import ru.sylalio.lanmenix.di.StartupModule

class DGisInitializer : StartupModule {

    /**
     * A plain single definition (a Koin SingleInstanceFactory); created on first injection, as the
     * lazy module is not created at start.
     */
    override val module = lazyModule {
        // Registers the 2GIS SDK context as a singleton built from the application context; the
        // root scope means one DGis Context is shared across the whole app.
        single<Context> {
            DGis.initialize(get<android.content.Context>())
        }
    }

}
