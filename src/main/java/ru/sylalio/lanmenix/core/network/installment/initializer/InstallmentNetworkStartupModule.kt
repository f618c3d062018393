/*
 * Supplies a lazily loaded Koin module binding NetworkStartupService to its implementation.
 */
package ru.sylalio.lanmenix.core.network.installment.initializer

import installment.NetworkStartupService
import installment.NetworkStartupServiceImpl
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class InstallmentNetworkStartupModule : StartupModule {
    override val module =
        lazyModule {
            // One shared instance, its constructor dependency resolved by Koin through get().
            single<NetworkStartupService> { NetworkStartupServiceImpl(get()) }
        }
}
