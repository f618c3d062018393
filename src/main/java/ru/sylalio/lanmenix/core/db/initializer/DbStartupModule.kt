/*
 * Registers DbRepositoryImpl as the DbRepository singleton in Koin, and starts DbInitializer when
 * the startup module reports it has loaded.
 */
package ru.sylalio.lanmenix.core.db.initializer

import org.koin.core.module.Module
import org.koin.dsl.module
import repository.DbRepository
import repository.DbRepositoryImpl
import ru.sylalio.lanmenix.di.StartupModule
import startup.DbInitializer

/**
 * Модуль DI для работы с БД
 */
@Suppress("unused")
class DbStartupModule : StartupModule {
    /**
     * Built lazily on first access, so every read returns the same module instance.
     */
    override val module: Module by lazy {
        module {
            single<DbRepository> { DbRepositoryImpl() }
        }
    }
    override fun onLoaded() {
        DbInitializer.start()
    }
}
