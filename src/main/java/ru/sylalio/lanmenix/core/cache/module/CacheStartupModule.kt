package ru.sylalio.lanmenix.core.cache.module

import cache.CacheManager
import cache.CacheManagerImpl
import app.config.RemoteConfig
import du.d_2
import app.prefs.PreferencesClient
import qt.e_2
import ru.sylalio.lanmenix.di.StartupModule
import st.h_2
import ut.a_2

class CacheStartupModule : StartupModule {
    // Registers CacheManager as a singleton in the root scope
    override val module: a_2 = d_2.b { targetModule ->
        val definition = qt.b_2<CacheManager>(
            zt.d_2.e.a(),
            CacheManager::class,
            null,
            { scope: bu.b_2, _: xt.a_2 ->
                CacheManagerImpl(
                    scope.e(RemoteConfig::class, null, null),
                    scope.e(PreferencesClient::class, null, null),
                    scope.e(xq.c_2::class, null, null)
                )
            },
            qt.d_2.Singleton,
            emptyList()
        )
        // The factory is added to the module first, then marked for eager creation when the module
        // asks for it.
        val factory = h_2(definition)
        targetModule.f(factory)
        if (targetModule.e()) {
            targetModule.i(factory)
        }
        e_2(targetModule, factory)
    }
}
