/*
 * Builds a separate Koin application from the given modules and answers KoinComponent lookups from
 * it instead of from the global instance.
 */
package ru.sylalio.lanmenix.core.data.mapper

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.dsl.koinApplication

class MapperModuleContext(
    modules: Iterable<MapperModule>
) : KoinComponent {

    private val koinApp: KoinApplication

    override fun getKoin(): Koin = koinApp.koin

    init {
        koinApp = koinApplication { this.modules(modules.map { it.module }) }
    }
}
