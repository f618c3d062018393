/*
 * Registers the first-aid-kit API with Koin in a lazy startup module.
 */
package ru.sylalio.lanmenix.core.network.firstaidkit.initializer

import firstaidkit.api.FirstAidKitApi
import firstaidkit.api.FirstAidKitApiImpl
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

public class FirstAidKitNetworkStartupModule : StartupModule {
  public override val module: LazyModule = lazyModule {
       // Koin creates one shared FirstAidKitApiImpl on first request, and get() supplies its
       // constructor argument.
       single<FirstAidKitApi> { FirstAidKitApiImpl(get()) }
    }
}
