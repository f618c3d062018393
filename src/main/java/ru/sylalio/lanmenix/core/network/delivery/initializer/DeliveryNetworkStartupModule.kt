/*
 * Registers one shared NetworkClient, implemented by AddressRepository, in a lazily loaded Koin
 * module.
 */
package ru.sylalio.lanmenix.core.network.delivery.initializer

import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule

import ru.sylalio.lanmenix.di.StartupModule

import address.repository.NetworkClient
import address.repository.AddressRepository

class DeliveryNetworkStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        // get() resolves the constructor argument from Koin, so it must be registered too.
        single<NetworkClient> { AddressRepository(get()) }
    }
}
