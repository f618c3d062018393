/*
 * Registers the main activity's startup dependencies as a lazy Koin module, so its definitions are
 * built only when the module is loaded. Intent, push and command handlers are singles that share
 * one instance; use cases and view models are factories that give a new object per request.
 */
package ru.sylalio.lanmenix.maincontainer.initializer

import address.model.AddressPageViewModel
import app.cart3.CartViewModel
import app.command.CommandHandler
import app.startup.PushIntentHandler
import app.startup.StartupRouteHandler
import intents.ActivityStatus
import navigation.BaseOfferListUseCase
import notify.OnNewIntentUseCase
import notify.PushClickedUseCase
import notify.NotifyWhenAvailableController
import offerlist.OfferListUseCaseImpl
import org.koin.core.module.LazyModule
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class MainActivityExportStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {

        // Bound to the interface, so callers must request BaseOfferListUseCase, not the
        // implementation.
        factory<BaseOfferListUseCase> {
            OfferListUseCaseImpl()
        }

        // Created on first request, then reused for every later injection.
        single {
            OnNewIntentUseCase(get())
        }

        single {
            PushClickedUseCase(get())
        }

        // Not bound: NotifyApi and OfferNotifyInteractor (no class anywhere, nothing injects them).

        factoryOf(::AddressPageViewModel)

        // The qualifier name must match at every injection site; an unqualified
        // get<ActivityStatus>() will not find this binding (the activity's getAll<ActivityStatus>() does).
        single<ActivityStatus>(named("main_intent_handler")) {
            PushIntentHandler(get(), get())
        }

        // Only lookups passing named("main") resolve this handler.
        single<CommandHandler>(named("main")) {
            StartupRouteHandler(get(), get(), get())
        }

        factory {
            NotifyWhenAvailableController(
                get(),
                get(),
                get(),
                get()
            )
        }

        // Each injection gets its own CartViewModel, so state isn't shared between injection
        // sites.
        factory { CartViewModel(get(), get(), get(), get(), get(), get(), get()) }
    }
}
