/*
 * Provides one app-wide Logger, a composite whose only sink is ErrorLogReporter, in a lazily
 * loaded Koin module.
 */
package ru.sylalio.lanmenix.logger.initializer

import logging.Logger
import logging.CompositeLogger
import app.network.monitoring.ErrorLogReporter
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class LoggerStartupModule : StartupModule {
    override val module = lazyModule {
        single<Logger> {
            CompositeLogger(
                setOf(ErrorLogReporter()),
            )
        }
    }
}
