package ru.sylalio.lanmenix.delivery.initializer

import org.koin.dsl.lazyModule
import routing.DeliveryRouter
import ru.sylalio.lanmenix.delivery.delivery_activity.DeliveryActivityRouter
import ru.sylalio.lanmenix.di.StartupModule

/** Binds the checkout's [DeliveryRouter] (the delivery map, intervals and address for a result) to the delivery activity. */
class DeliveryRouterStartupModule : StartupModule {
    override val module = lazyModule {
        single<DeliveryRouter> { DeliveryActivityRouter() }
    }
}
