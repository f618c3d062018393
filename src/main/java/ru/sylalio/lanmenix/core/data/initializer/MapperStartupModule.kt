/*
 * Registers two singletons in a lazily loaded Koin module: a mapper context built from
 * getAllMapperModules, and a MapperStrategy over it.
 */
package ru.sylalio.lanmenix.core.data.initializer

import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModuleContext
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.StartupModule

class MapperStartupModule : StartupModule {
    override val module = lazyModule {
        single<MapperModuleContext> { MapperModuleContext(with(MapperModule) { getAllMapperModules() }) }
        // Resolving the strategy creates the context singleton first if it does not exist yet.
        single<MapperStrategy> { MapperStrategy(get<MapperModuleContext>()) }
    }
}
