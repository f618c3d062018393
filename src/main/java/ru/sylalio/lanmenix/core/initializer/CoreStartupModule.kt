package ru.sylalio.lanmenix.core.initializer

import aq.AppDispatchers
import aq.CoroutineDispatcher
import org.koin.dsl.lazyModule
import kb0.DefaultDispatcher
import kb0.MainDispatcher
import kb0.SettingsDispatcher
import ru.sylalio.lanmenix.di.StartupModule
import org.koin.core.module.LazyModule
import app.keys.named

/**
 * Registers one coroutine dispatcher per qualifier, so injection sites must request the matching
 * named qualifier; an unqualified CoroutineDispatcher request finds none of these.
 */
class CoreStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        single<CoroutineDispatcher>(named<MainDispatcher>()) { AppDispatchers.mainDispatcher() }
        single<CoroutineDispatcher>(named<SettingsDispatcher>()) { AppDispatchers.settingsDispatcher() }
        single<CoroutineDispatcher>(named<DefaultDispatcher>()) { AppDispatchers.defaultDispatcher() }
    }
}
