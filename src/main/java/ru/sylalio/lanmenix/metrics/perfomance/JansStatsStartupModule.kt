/*
 * Registers a lazily loaded Koin module whose factory builds a new JansStatsClientImpl for every
 * JansStatsClient request.
 */
package ru.sylalio.lanmenix.metrics.perfomance

import jansstats.JansStatsClient
import jansstats.JansStatsClientImpl
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class JansStatsStartupModule : StartupModule {

    override val module = lazyModule {
        factory<JansStatsClient> { JansStatsClientImpl() }
    }
}
