/*
 * Exposes an existing DeliveryBlockViewModel as a singleton qualified by the scope string, so
 * different scope strings give separate definitions; the added and unloaded hooks keep default
 * behaviour.
 */
package ru.sylalio.lanmenix.webapp.initializer

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.sylalio.lanmenix.di.DynamicModule
import webhandler.DeliveryBlockViewModel

class WebAppDynamicModule(
    scope: String,
    handler: DeliveryBlockViewModel
) : DynamicModule {

    override val module: Module = module {
        single<DeliveryBlockViewModel>(named(scope)) {
            handler
        }
    }

    override fun onAdded() {
        super.onAdded()
    }

    override fun onUnloaded() {
        super.onUnloaded()
    }
}
