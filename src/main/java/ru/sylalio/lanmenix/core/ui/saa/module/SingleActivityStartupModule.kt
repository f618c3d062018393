/*
 * Registers two separate NavigationHost singletons in a lazily built Koin module, one under each
 * qualifier, so the root scope host and the scope root host are never the same instance.
 */
package ru.sylalio.lanmenix.core.ui.saa.module

import app.navigation4.NavigationHost
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import qualifiers.RootScopeQualifier
import qualifiers.ScopeRootQualifier

class SingleActivityStartupModule : StartupModule {
    override val module =
        lazyModule {
            single(named<RootScopeQualifier>()) { NavigationHost() }
            // The host that makes the per-container scopes (getScopeRootByTag, FragmentStackViewModel).
            single(named<ScopeRootQualifier>()) { NavigationHost() }
        }
    override val isInstant: Boolean = true
}
