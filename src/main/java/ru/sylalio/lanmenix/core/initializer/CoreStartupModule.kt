/*
 * Registers three coroutine dispatchers as Koin singletons in a lazily loaded module exposed
 * through StartupModule, each bound to CoroutineDispatcher under a qualifier named after a kb0
 * type.
 */
package ru.sylalio.lanmenix.core.initializer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.lazyModule
import kb0.DefaultDispatcher
import kb0.MainDispatcher
import kb0.SettingsDispatcher
import ru.sylalio.lanmenix.di.StartupModule
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named

class CoreStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        single<CoroutineDispatcher>(named<MainDispatcher>()) { Dispatchers.Main }
        // The settings qualifier resolves to Dispatchers.IO, so code injected with it runs on the
        // shared blocking I/O pool.
        single<CoroutineDispatcher>(named<SettingsDispatcher>()) { Dispatchers.IO }
        single<CoroutineDispatcher>(named<DefaultDispatcher>()) { Dispatchers.Default }
    }
}
